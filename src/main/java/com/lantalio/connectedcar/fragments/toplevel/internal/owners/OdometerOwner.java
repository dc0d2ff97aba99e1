/*
 * Keeps a dashboard odometer tile in step with the vehicle data held by a StateCoordinator. bind
 * stores the bus, coordinator and tile, registers this object on the bound bus and, when present,
 * on the injected bus, wires a click that posts an odometer navigation request, and sets an
 * initial EMPTY or LOADED state. After that, loading-state, vehicle-data and view-bind events each
 * rerun updateTile, which reads the coordinator again. handleUnbind, also reached from a
 * view-unbind event, unregisters from both buses and drops the tile and bound bus, after which
 * updateTile does nothing.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.DashboardTileOdometer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OdometerOwner implements Owner {

    /**
     * Set by OdometerOwnerMembersInjector and may stay null; bind and handleUnbind both skip it
     * then.
     */
    protected EventBus injectedBus;

    /**
     * Bus given to bind; set back to null in handleUnbind.
     */
    private EventBus bus;

    private StateCoordinator coordinator;

    private DashboardTileOdometer odometerTile;

    public void bind(EventBus bus, final StateCoordinator coordinator, DashboardTileOdometer tile) {
        this.bus = bus;
        this.odometerTile = tile;
        this.coordinator = coordinator;
        if (this.bus != null) {
            this.bus.register(this);
        }
        if (this.injectedBus != null) {
            this.injectedBus.register(this);
        }
        if (this.odometerTile != null) {
            this.odometerTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (bus != null) {
                        bus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.ODOMETER));
                    }
                }
            });
            // The initial state is chosen from data presence alone, without checking isBusy: a
            // vehicle whose odometer is null but whose seedOdometer is set still counts as data
            // and gives LOADED.
            boolean showEmpty = true;
            final Vehicle vehicle;
            if (coordinator != null) {
                vehicle = coordinator.getVehicle();
                if (vehicle != null && (vehicle.odometer != null || vehicle.seedOdometer != null)) {
                    showEmpty = false;
                }
            } else {
                vehicle = null;
            }
            if (showEmpty) {
                odometerTile.setOdometer(null);
                odometerTile.setState(DashboardTileOdometer.State.EMPTY);
            } else {
                // bind fills the tile with setOdometer(vehicle), whereas the LOADED path in
                // updateTile uses updateFromVehicle and also passes the last trip and last
                // location time.
                odometerTile.setOdometer(vehicle);
                odometerTile.setState(DashboardTileOdometer.State.LOADED);
            }
        }

    }

    @Subscribe
    public void handleLoadingStateChangedEvent(final LoadingStateChangedEvent event) {
        updateTile();
    }

    @Subscribe
    public void handleVehicleDataUpdated(final VehicleDataUpdatedEvent event) {
        updateTile();
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {

    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {

    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {

        if (bus != null) {
            bus.unregister(this);
        }
        // The injected bus is unregistered only if it still holds this object, so repeat calls
        // leave it alone.
        if (injectedBus != null && injectedBus.isRegistered(this)) {
            injectedBus.unregister(this);
        }
        if (odometerTile != null) {
            // Clearing the listener stops the detached tile from posting navigation requests.
            odometerTile.setOnClickListener(null);
        }
        bus = null;
        odometerTile = null;
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event) {
        updateTile();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event) {
        // The event itself is unused; a view unbind runs the same teardown as a full unbind.
        handleUnbind(null);
    }

    private void updateTile() {

        // Once handleUnbind has nulled the tile, this returns early and late events are ignored,
        // even though the coordinator reference is kept.
        if (odometerTile == null || coordinator == null) {
            return;
        }

        // Every path that gets past the guard marks the tile active before choosing its state.
        odometerTile.setActive(true);
        final Vehicle vehicle = coordinator.getVehicle();
        // Busy takes precedence over cached data: the tile shows LOADING and is emptied even when
        // the vehicle has an odometer value.
        if (coordinator.isBusy()) {
            odometerTile.setState(DashboardTileOdometer.State.LOADING);
            odometerTile.setOdometer(null);
        } else if (vehicle == null
                || vehicle.odometer == null && vehicle.seedOdometer == null) {
            // Reached when there is no vehicle or when both odometer and seedOdometer are null;
            // either one alone is enough for LOADED.
            odometerTile.setState(DashboardTileOdometer.State.EMPTY);
            odometerTile.setOdometer(null);
        } else {
            odometerTile.setState(DashboardTileOdometer.State.LOADED);
            odometerTile.updateFromVehicle(coordinator.getVehicle(), coordinator.getLastTrip(), coordinator.getLastKnownLocationTime());
        }
    }
}
