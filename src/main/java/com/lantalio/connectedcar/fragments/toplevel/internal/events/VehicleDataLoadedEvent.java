package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.Vehicle;

/**
 * Carries a freshly loaded vehicle. The state coordinator stages it until VehicleDataUpdatedEvent.
 */
public class VehicleDataLoadedEvent
{
    private final Vehicle vehicle;

    public VehicleDataLoadedEvent(Vehicle vehicle)
    {
        this.vehicle = vehicle;
    }

    public Vehicle getVehicle()
    {
        return vehicle;
    }
}
