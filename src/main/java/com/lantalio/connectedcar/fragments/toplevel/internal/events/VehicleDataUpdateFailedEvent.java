/*
 * Carries the reason a vehicle data update failed and, when available, a vehicle the listener can
 * fall back on.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

/**
 * An event to fire if the vehicle data update request has failed.
 */
public class VehicleDataUpdateFailedEvent
{
    private final DataLoadFailureReason reason;
    /**
     * Not final, because the one-argument constructor leaves it unset; getVehicle then returns
     * null.
     */
    private Vehicle vehicle;

    public VehicleDataUpdateFailedEvent(DataLoadFailureReason reason)
    {
        this.reason = reason;
    }

    public VehicleDataUpdateFailedEvent(DataLoadFailureReason reason, Vehicle vehicle)
    {
        this.reason = reason;
        this.vehicle = vehicle;
    }

    public DataLoadFailureReason getReason()
    {
        return reason;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
