/*
 * Reports the vehicle's fuel level on the EventBus, either from values the StateCoordinator
 * already holds or by fetching the vehicle through VehicleQueries. RequestFuelLevelDataUpdateEvent
 * is the only trigger, and it always calls loadFuelLevel with force set to true. With force set,
 * loadFuelLevel posts FuelLevelDataUpdatingEvent and starts a new request. bind only stores the
 * bus and coordinator and registers. The callbacks post either an updated event with the vehicle's
 * fuel level and timestamp or a failed event. Each clears pendingRequest only when it still holds
 * the callback's own token.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdatingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Date;

public class FuelLevelDataHandler implements Handler {

    protected VehicleQueries vehicleDataQuery;

    @Nullable
    EventBus eventBus;

    @Nullable
    private StateCoordinator stateCoordinator;

    /**
     * Token of the latest forced fuel request, or null when none is in flight.
     */
    @Nullable
    ResultToken<Vehicle, DataLoadFailureReason> pendingRequest;

    static class RequestFuelLevelDataUpdateEvent {

        final boolean forceRefresh;

        RequestFuelLevelDataUpdateEvent(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }
    }

    private void loadFuelLevel(boolean force) {

        if (eventBus == null) {
            return;
        }

        if(stateCoordinator == null) {
            return;
        }

        // Without force, no request is made. The coordinator's cached level and timestamp are
        // posted straight away, with the timestamp converted by toDate.
        if (!force) {

            Float fuelLevel = stateCoordinator.getFuelLevel();
            Date timestamp = stateCoordinator.getFuelLevelTimestamp().toDate();

            eventBus.post(new FuelLevelDataUpdatedEvent(fuelLevel, timestamp));

        } else {

            eventBus.post(new FuelLevelDataUpdatingEvent());

            ResultCallback2<Vehicle, DataLoadFailureReason> callback = new ResultCallback2<Vehicle, DataLoadFailureReason>() {
                @Override
                public void handleFailure(DataLoadFailureReason reason, ResultToken token) {

                    // The identity match leaves a newer token in place when a replaced request
                    // calls back.
                    if (pendingRequest == token) { pendingRequest = null; }

                    if (eventBus == null) { return; }

                    try {

                        eventBus.post(new FuelLevelDataUpdateFailedEvent());
                    } catch (RuntimeException exception) {

                        eventBus.post(new FuelLevelDataUpdateFailedEvent());
                    }
                }

                @Override
                public void handleSuccess(Vehicle vehicle, ResultToken token) {

                    if (pendingRequest == token) { pendingRequest = null; }

                    if (eventBus == null) { return; }

                    eventBus.post(new FuelLevelDataUpdatedEvent(vehicle.fuelLevel, vehicle.fuelLevelTimestamp));
                }
            };

            // Each forced call cancels the previous request before replacing the stored token.
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            // The new token takes the old one's place right after the cancel, so the pause, resume
            // and unbind events act only on this request.
            pendingRequest = vehicleDataQuery.getVehicleWithFuelLevel(callback, 0L);
        }
    }

    public void bind(EventBus eventBus, StateCoordinator stateCoordinator) {

        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;

        // Guarded with isRegistered because greenrobot EventBus throws when the same subscriber
        // registers twice; this lets bind be called again without unbinding.
        if (this.eventBus != null && !this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
        if (pendingRequest != null) {
            pendingRequest.detach();
        }
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
        if (pendingRequest != null) {
            pendingRequest.deliver();
        }
    }

    @Subscribe
    public void handleRequestFuelLevelDataUpdate(RequestFuelLevelDataUpdateEvent event) {
        loadFuelLevel(true);
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        // After unbind, eventBus and stateCoordinator are null. loadFuelLevel then returns at
        // once, and any late callback skips its post until bind runs again.
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        if(pendingRequest != null) {
            pendingRequest.cancel();
        }

        eventBus = null;
        stateCoordinator = null;
        pendingRequest = null;
    }
}
