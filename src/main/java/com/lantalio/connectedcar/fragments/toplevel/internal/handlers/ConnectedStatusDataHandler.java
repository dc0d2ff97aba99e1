/*
 * Refreshes the vehicle status on request and broadcasts the result on the screen's event bus. A
 * RequestConnectedStatusUpdateEvent starts a query whose token is kept in vehicleRequest, so
 * pause, resume and unbind can detach, deliver or cancel it. A success posts the vehicle and then
 * its connected flag; a failure posts nothing.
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
import com.lantalio.connectedcar.data.queries.VehicleStatusQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ConnectedStatusUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles loading connected status data.
 */
public class ConnectedStatusDataHandler implements Handler
{
    protected VehicleStatusQuery vehicleQuery;

    @Nullable EventBus eventBus;
    @Nullable private StateCoordinator coordinator;

    @Nullable
    ResultToken<Vehicle, DataLoadFailureReason> vehicleRequest;

    public void bind(EventBus eventBus, StateCoordinator coordinator)
    {
        this.eventBus = eventBus;
        this.coordinator = coordinator;
        // The isRegistered check makes repeated bind calls register only once.
        if(this.eventBus != null && !this.eventBus.isRegistered(this))
        {
            this.eventBus.register(this);
        }
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
        // Pairs with detach in handleOnPause on the same token; once a request finishes the
        // callbacks clear the field, so there is nothing to deliver.
        if(vehicleRequest != null) vehicleRequest.deliver();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
        if(vehicleRequest != null)
        {
            vehicleRequest.detach();
        }
    }

    /**
     * A new request cancels and overwrites vehicleRequest, so only the latest one is paused,
     * resumed or cancelled.
     */
    @Subscribe
    public void handleRequestConnectedStatusUpdateEvent(RequestConnectedStatusUpdateEvent event)
    {
        // Requests arriving before bind or after unbind are dropped; the coordinator is required
        // here but not read.
        if(eventBus == null || coordinator == null)
        {
            return;
        }

        if(vehicleRequest != null) vehicleRequest.cancel();
        vehicleRequest = vehicleQuery.refreshVehicleStatus(new ResultCallback2<Vehicle, DataLoadFailureReason>() {
                    @Override
                    public void handleSuccess(Vehicle vehicle, ResultToken token)
                    {
                        // Clearing the field first means pause, resume and unbind no longer touch
                        // a finished token.
                        vehicleRequest = null;
                        if (eventBus == null)
                        {
                            return;
                        }

                        // The vehicle event is posted before the connected flag, so listeners of
                        // ConnectedStatusUpdatedEvent can rely on the vehicle event having been
                        // posted already.
                        eventBus.post(new VehicleDataLoadedEvent(vehicle));
                        eventBus.post(new ConnectedStatusUpdatedEvent(vehicle.isConnected));
                    }

                    @Override
                    public void handleFailure(DataLoadFailureReason error, ResultToken token)
                    {
                        // Failures are not reported, so listeners keep whatever connected state
                        // they last received.
                        vehicleRequest = null;
                    }
                });
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        if(eventBus != null && eventBus.isRegistered(this))
        {
            eventBus.unregister(this);
        }

        // The pending request is cancelled while its token is still held; clearing eventBus below
        // also makes any late callback return without posting.
        if(vehicleRequest != null) vehicleRequest.cancel();

        eventBus = null;
        coordinator = null;
        vehicleRequest = null;
    }

    /**
     * Package-private marker with no data, so only code in this package can post it to trigger a
     * refresh.
     */
    static class RequestConnectedStatusUpdateEvent {}
}
