/*
 * Keeps the driver summary dashboard tile in step with the loading state and with the driver
 * summary coordinator. bind stores the bus, both coordinators and the tile, registers this object
 * on the bus and as a listener on the summary coordinator, and sets a first LOADED or EMPTY state.
 * Summary, loading and view-bind events all lead to refresh, which picks the tile state. An
 * UnbindEvent or ViewUnbindEvent removes both registrations and the click listener. A click posts
 * a driver summary navigation request.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;

import com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryEvent;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.DashboardTileDriverSummary;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverSummaryTileOwner implements Owner, View.OnClickListener {
    /**
     * Set to null on unbind, so onClick does nothing after that.
     */
    private EventBus eventBus;

    private DashboardTileDriverSummary tile;
    private DriverSummaryCoordinator driverSummaryCoordinator;
    private StateCoordinator coordinator;

    /**
     * Busy is checked first, so a complete summary still shows LOADING while the StateCoordinator
     * is busy. With busy false and isComplete true the tile becomes LOADED with the summary; with
     * both false it becomes EMPTY.
     */
    private void refresh() {
        // Returns early before bind and after unbind, because unbind sets tile to null.
        if (tile == null || coordinator == null) {
            return;
        }

        tile.setActive(true);

        if (coordinator.isBusy()) {
            tile.setState(DashboardTileDriverSummary.State.LOADING);
            return;
        }

        if (driverSummaryCoordinator.isComplete()) {
            tile.setState(DashboardTileDriverSummary.State.LOADED);
            tile.setDriverSummary(driverSummaryCoordinator.getSummary());
            return;
        }

        tile.setState(DashboardTileDriverSummary.State.EMPTY);
    }

    /**
     * Everything is stored before register, so any handler that runs afterwards sees the new
     * state. With EventBus, calling bind twice without an unbind in between makes register throw,
     * because the object is already registered.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator,
                     DriverSummaryCoordinator driverSummaryCoordinator,
                     DashboardTileDriverSummary tile) {
        this.eventBus = eventBus;
        this.tile = tile;
        this.coordinator = coordinator;
        this.driverSummaryCoordinator = driverSummaryCoordinator;

        if (this.eventBus != null) {
            this.eventBus.register(this);
        }

        // driverSummaryCoordinator is dereferenced here without a null check, so it must be
        // non-null.
        driverSummaryCoordinator.registerListener(this);

        if (this.tile != null) {
            this.tile.setOnClickListener(this);

            // The busy flag is not checked here, so the tile shows LOADED or EMPTY until the first
            // refresh can switch it to LOADING.
            if (driverSummaryCoordinator.isComplete()) {
                tile.setDriverSummary(driverSummaryCoordinator.getSummary());
                tile.setState(DashboardTileDriverSummary.State.LOADED);
            } else {
                tile.setDriverSummary(null);
                tile.setState(DashboardTileDriverSummary.State.EMPTY);
            }
        }
    }

    /**
     * MAIN delivers this event on the Android main thread. The other handlers use EventBus's
     * default mode and run on the thread that posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDriverSummaryChanged(DriverSummaryEvent event) {
        refresh();
    }

    @Subscribe
    public void handleLoadingStateChangedEvent(LoadingStateChangedEvent event) {
        refresh();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
        // Not relevant to this class
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
        // Not relevant to this class
    }

    /**
     * Unregistering first stops further events from reaching refresh. Nulling the tile makes any
     * later refresh return early. Both coordinators stay referenced.
     */
    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
        driverSummaryCoordinator.unregisterListener(this);
        if (this.tile != null)
            this.tile.setOnClickListener(null);

        this.eventBus = null;
        this.tile = null;
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event) {
        refresh();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event) {
        // Reuses the same teardown and passes null, because handleUnbind never reads its event.
        this.handleUnbind(null);
    }

    @Override
    public void onClick(View view) {
        // Clicks after unbind are dropped, because eventBus is null by then.
        if (eventBus != null) {
            eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.DRIVER_SUMMARY));
        }
    }
}
