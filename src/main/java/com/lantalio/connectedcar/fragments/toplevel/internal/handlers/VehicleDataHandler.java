package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.core.DataResultCallback;
import com.lantalio.connectedcar.core.core.DataResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.queries.VehicleStatusQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnRefreshRequestedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataLoadedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles loading the vehicle data on a refresh request. Once the vehicle is known, it asks the
 * fault, fuel level and connected status handlers for their data, which all belong to that
 * vehicle.
 */
public class VehicleDataHandler implements Handler
{
    protected VehicleStatusQuery statusQuery;
    protected VehicleQueries vehicleQuery;

    @Nullable EventBus eventBus;
    @Nullable private StateCoordinator coordinator;

    @Nullable
    DataResultToken<Vehicle, DataLoadFailureReason> vehicleRequest;

    /**
     * Binding starts the first load, as the device handler does; later loads come with refresh
     * requests.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator)
    {
        this.eventBus = eventBus;
        this.coordinator = coordinator;
        if(this.eventBus != null && !this.eventBus.isRegistered(this))
        {
            this.eventBus.register(this);
        }
        requestVehicleUpdate();
    }

    private void requestVehicleUpdate()
    {
        if(eventBus == null || coordinator == null)
        {
            return;
        }

        if(vehicleRequest != null) vehicleRequest.cancel();
        eventBus.post(new VehicleDataUpdatingEvent());
        vehicleRequest = vehicleQuery.refreshCurrentVehicle(new DataResultCallback<Vehicle, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(Vehicle vehicle, DataResultToken token)
            {
                vehicleRequest = null;
                if(eventBus == null)
                {
                    return;
                }
                // The vehicle is staged first, and the updated event makes it current. The other
                // loads start before it, so the dashboard does not look idle in between.
                eventBus.post(new VehicleDataLoadedEvent(vehicle));
                requestVehicleDependentData();
                eventBus.post(new VehicleDataUpdatedEvent());
            }

            @Override
            public void handleFailure(DataLoadFailureReason error, DataResultToken token)
            {
                vehicleRequest = null;
                if(eventBus == null)
                {
                    return;
                }
                requestVehicleDependentData();
                eventBus.post(new VehicleDataUpdateFailedEvent(error));
            }

            @Override
            public void handleFailure(DataLoadFailureReason error, Vehicle cachedVehicle, DataResultToken token)
            {
                vehicleRequest = null;
                if(eventBus == null)
                {
                    return;
                }
                // Reports the failure together with the stored vehicle, which then stays shown.
                requestVehicleDependentData();
                eventBus.post(new VehicleDataUpdateFailedEvent(error, cachedVehicle));
            }
        });
    }

    /**
     * Faults are forced after a refresh; the other handlers always fetch.
     */
    private void requestVehicleDependentData()
    {
        eventBus.post(new FaultDataHandler.RequestFaultsDataUpdateEvent(true));
        eventBus.post(new FuelLevelDataHandler.RequestFuelLevelDataUpdateEvent(true));
        eventBus.post(new ConnectedStatusDataHandler.RequestConnectedStatusUpdateEvent());
    }

    @Subscribe
    public void handleOnRefreshRequested(OnRefreshRequestedEvent event)
    {
        requestVehicleUpdate();
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
        if(vehicleRequest != null) vehicleRequest.deliver();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
        if(vehicleRequest != null) vehicleRequest.detach();
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        if(eventBus != null && eventBus.isRegistered(this))
        {
            eventBus.unregister(this);
        }

        if(vehicleRequest != null) vehicleRequest.cancel();

        eventBus = null;
        coordinator = null;
        vehicleRequest = null;
    }
}
