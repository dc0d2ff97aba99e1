/*
 * Drives the start warning tile from Settings and the coordinator's busy flag, listening on the
 * bus passed to bind and on an injected fallback bus. bind stores the references, registers on
 * both buses and installs the click handler. Loading state, start warning and view bind events all
 * call refreshState, which shows an empty, inactive tile until a device location is set and
 * otherwise shows the stored setting as loading or loaded. Unbinding, directly or through
 * ViewUnbindEvent, unregisters from both buses, removes the click handler and drops the bus and
 * tile references. refreshState does nothing until bind has supplied a tile and a coordinator.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.StartWarningStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.DashboardTileStartWarning;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Delegate that manages the start warning tile.
 */
public class StartWarningTileOwner implements Owner, View.OnClickListener {

    /**
     * Filled by the members injector; it is cleared on unbind, so a later bind registers only on
     * the bus passed to it.
     */
    protected EventBus fallbackEventBus;
    protected Settings settings;

    private EventBus eventBus;
    private StateCoordinator coordinator;
    private DashboardTileStartWarning tile;

    /**
     * Binds the delegate during view creation.
     * @param eventBus Event bus.
     * @param coordinator Coordinator.
     * @param tile Tile.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator, DashboardTileStartWarning tile) {

        // Keep references.
        this.eventBus = eventBus;
        this.tile = tile;
        this.coordinator = coordinator;

        // Register event receptor.
        if (eventBus != null) {
            eventBus.register(this);
        }

        // Also register with the injected event bus.
        if (fallbackEventBus != null) {
            fallbackEventBus.register(this);
        }

        // Register click handler.
        if (this.tile != null) {
            this.tile.setOnClickListener(this);
        }
    }

    /**
     * Each of the three refresh triggers recomputes the whole tile from current state, so event
     * order does not matter.
     */
    @Subscribe
    public void handleLoadingStateChangedEvent(LoadingStateChangedEvent e) {
        refreshState();
    }

    /**
     * Lifecycle hooks required by Owner; this owner does nothing on pause or resume.
     */
    @Subscribe
    @Override
    public void handleOnPause(OnPauseEvent e) {}

    @Subscribe
    @Override
    public void handleOnResume(OnResumeEvent e) {}

    @Subscribe
    public void handleStartWarningChangedEvent(StartWarningStateChangedEvent e) {
        refreshState();
    }

    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent e) {

        // Unregister event receptor.
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        // Unregister fallback too.
        if (fallbackEventBus != null) {
            fallbackEventBus.unregister(this);
        }

        // Unregister click handler.
        if (tile != null) {
            tile.setOnClickListener(null);
        }

        // Release.
        eventBus = null;
        // Dropping the fallback reference keeps a later unbind from unregistering it a second
        // time.
        fallbackEventBus = null;
        tile = null;
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent e) {
        refreshState();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent e) {
        // handleUnbind does not read its event, so null is passed.
        handleUnbind(null);
    }

    @Override
    public void onClick(View view) {

        // Only when active.
        if (tile.isActive() && eventBus != null) {
            eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.START_WARNING));
        }
    }

    private void refreshState() {

        // Check we have stuff.
        if (tile == null || coordinator == null) {
            return;
        }

        // Show an empty, inactive tile when device location is not set.
        if (!settings.isDeviceLocationSet()) {
            tile.setState(DashboardTileStartWarning.State.EMPTY);
            tile.setActive(false);
        } else {
            tile.setActive(true);
            Settings.StartWarningSetting setting = settings.getStartWarning();
            tile.setStartWarning(setting);
            // While the coordinator is busy the tile shows its loading state, which the next
            // loading state event replaces.
            tile.setState(coordinator.isBusy() ? DashboardTileStartWarning.State.LOADING : DashboardTileStartWarning.State.LOADED);
        }
    }
}
