/*
 * Fetches the fitment guide for the current vehicle and device through FitmentGuideQueries, once
 * the vehicle and device data from the StateCoordinator are both settled. bind and every vehicle-
 * or device-related event run loadFitmentData. That method posts FitmentDataUpdatingEvent, returns
 * early while an update is in progress, and fails with UNKNOWN when the vehicle or device is
 * missing. Otherwise it replaces the pending request with a new query. The callbacks post updated
 * or failed events and clear pendingRequest only if it still holds their token. The pause, resume
 * and unbind events act on that token.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.FitmentGuide;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.FitmentGuideQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceInstallationStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FitmentDataHandler implements Handler {

    EventBus eventBus;

    @NonNull
    private final FitmentGuideQueries fitmentGuideQuery;

    private StateCoordinator stateCoordinator;

    /**
     * Token of the latest fitment request, or null; loadFitmentData cancels and replaces it on
     * each query.
     */
    ResultToken<FitmentGuide, DataLoadFailureReason> pendingRequest;

    public FitmentDataHandler(@NonNull FitmentGuideQueries fitmentGuideQuery) {
        this.fitmentGuideQuery = fitmentGuideQuery;
    }

    private void loadFitmentData() {

        if (stateCoordinator == null) {
            return;
        }

        if(eventBus == null) {
            return;
        }

        // Posted only while stateCoordinator.isFitmentUpdating() is false. The vehicle and device
        // checks come after it, so a run that has to wait still announces the update.
        if(!stateCoordinator.isFitmentUpdating()) {
            eventBus.post(new FitmentDataUpdatingEvent());
        }

        // Wait until vehicle and device data have finished updating
        if(stateCoordinator.isVehicleUpdating() || stateCoordinator.isDeviceUpdating()) {
            // No request is sent here. A later VehicleDataUpdatedEvent,
            // VehicleDataUpdateFailedEvent or DeviceDataUpdatedEvent runs this method again. For
            // example, with the vehicle updating and the device idle, this run returns; the next
            // vehicle-updated event then passes the check and queries.
            return;
        }

        // Vehicle and device are read only after the waits. A null for either ends the run with an
        // UNKNOWN failure and leaves pendingRequest untouched.
        Vehicle vehicle = stateCoordinator.getVehicle();
        if (vehicle == null) {
            eventBus.post(new FitmentDataUpdateFailedEvent(DataLoadFailureReason.UNKNOWN));
            return;
        }

        Device device = stateCoordinator.getDevice();
        if (device == null) {
            eventBus.post(new FitmentDataUpdateFailedEvent(DataLoadFailureReason.UNKNOWN));
            return;
        }

        // modelYear reaches the query as text via toString, or as null when the vehicle has none.
        String modelYear = vehicle.modelYear != null ? vehicle.modelYear.toString() : null;

        ResultCallback2<FitmentGuide, DataLoadFailureReason> callback = new ResultCallback2<FitmentGuide, DataLoadFailureReason>() {

            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken token) {

                // A callback from a request that was already replaced does not clear the newer
                // token.
                if (pendingRequest == token) {
                    pendingRequest = null;
                }

                if (eventBus == null) {
                    return;
                }

                eventBus.post(new FitmentDataUpdateFailedEvent(reason));
            }

            @Override
            public void handleSuccess(FitmentGuide fitmentData, ResultToken token) {

                if (pendingRequest == token) {
                    pendingRequest = null;
                }

                if (eventBus == null) {
                    return;
                }

                eventBus.post(new FitmentDataUpdatedEvent());
            }
        };

        // Each run past the checks cancels any previous request before starting a new one and
        // storing its token.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        pendingRequest = fitmentGuideQuery.getFitmentGuide(callback,
                vehicle.make,
                vehicle.model,
                modelYear,
                device.deviceModel);
    }

    /**
     * bind registers the handler and runs an immediate load. Unlike FaultDataHandler and
     * FuelLevelDataHandler, this register call has no isRegistered guard, so each bind must follow
     * an unbind.
     */
    public void bind(EventBus eventBus, StateCoordinator stateCoordinator) {

        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;

        if (this.eventBus != null) {
            this.eventBus.register(this);
        }

        loadFitmentData();
    }

    @Subscribe
    public void handleDeviceDataUpdated(DeviceDataUpdatedEvent event) {
        loadFitmentData();
    }

    @Subscribe
    public void handleDeviceInstallationStateChangedEvent(DeviceInstallationStateChangedEvent event) {
        loadFitmentData();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
        if(pendingRequest == null) {
            return;
        }

        pendingRequest.detach();
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
        if(pendingRequest == null) {
            return;
        }

        pendingRequest.deliver();
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {

        // The coordinator is cleared first, so any loadFitmentData run after this returns at its
        // first check. The token is cancelled and dropped before the bus is unregistered and
        // nulled, and callbacks that still arrive skip their posts.
        stateCoordinator = null;

        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }

        if (eventBus == null) {
            return;
        }

        eventBus.unregister(this);
        eventBus = null;
    }

    @Subscribe
    public void handleVehicleDataUpdateFailed(VehicleDataUpdateFailedEvent event) {
        loadFitmentData();
    }

    @Subscribe
    public void handleVehicleDataUpdated(VehicleDataUpdatedEvent event) {
        loadFitmentData();
    }

    @Subscribe
    public void handleVehicleDataUpdating(VehicleDataUpdatingEvent event) {
        loadFitmentData();
    }
}
