/*
 * Shows the fuel level and the time it was last known on a dashboard tile, taken from the
 * StateCoordinator. bind stores the bus, coordinator and tile, registers on the bus and attaches
 * the click listener, but sets no first state. Fuel, vehicle-data, loading-state and view-bind
 * events all lead to refresh. Unbinding unregisters, detaches the click listener and drops the
 * tile, and a click posts a fuel level navigation request.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.DashboardTileFuelLevel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FuelLevelTileOwner implements Owner, View.OnClickListener {
    private EventBus eventBus;
    private DashboardTileFuelLevel fuelLevelTile;
    private StateCoordinator coordinator;

    /**
     * There is no EMPTY branch. When not busy, the tile is always set to LOADED and given whatever
     * fuel level the coordinator returns.
     */
    private void refresh() {
        // Returns early before bind and after unbind, because unbind sets fuelLevelTile to null.
        if (fuelLevelTile == null || coordinator == null) {
            return;
        }

        fuelLevelTile.setActive(true);

        if (coordinator.isBusy()) {
            fuelLevelTile.setState(DashboardTileFuelLevel.State.LOADING);
        } else {
            fuelLevelTile.setState(DashboardTileFuelLevel.State.LOADED);

            // The stored time is read as a UTC instant and moved to the device's default zone
            // without changing the moment. For example, 12:00 UTC shows as 14:00 in a UTC+2 zone.
            // Joda treats a null instant as the current time.
            DateTime timestamp = new DateTime(coordinator.getLastKnownLocationTime(), DateTimeZone.UTC)
                    .withZone(DateTimeZone.getDefault());
            fuelLevelTile.updateFuelLevel(coordinator.getFuelLevel(),timestamp);
        }
    }

    /**
     * The tile keeps its existing look until the first event calls refresh.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator,
                     DashboardTileFuelLevel tile) {
        this.eventBus = eventBus;
        this.fuelLevelTile = tile;
        this.coordinator = coordinator;

        if (this.eventBus != null) {
            this.eventBus.register(this);
        }

        if (this.fuelLevelTile != null) {
            this.fuelLevelTile.setOnClickListener(this);
        }
    }

    @Subscribe
    public void handleFuelLevelChangedEvent(FuelLevelDataUpdatedEvent event) {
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
     * The coordinator stays set. Nulling the tile makes refresh return early.
     */
    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
        if (this.fuelLevelTile != null)
            this.fuelLevelTile.setOnClickListener(null);

        this.eventBus = null;

        this.fuelLevelTile = null;
    }

    @Subscribe
    public void handleVehicleDataUpdated(VehicleDataUpdatedEvent event) {
        refresh();
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event) {
        refresh();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event) {
        // Reuses the same teardown and passes null, because the event is not read.
        this.handleUnbind(null);
    }

    @Override
    public void onClick(View view) {
        // Dropped after unbind, because eventBus is null by then.
        if (eventBus != null) {
            eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.FUEL_LEVEL));
        }
    }
}
