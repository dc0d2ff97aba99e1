package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.Dtc;

import java.util.List;

/**
 * An event to fire when the vehicle faults update request has succeeded.
 */
public class VehicleFaultsDataUpdatedEvent
{
    private final List<Dtc> faults;

    public VehicleFaultsDataUpdatedEvent(List<Dtc> faults)
    {
        this.faults = faults;
    }

    public List<Dtc> getFaults()
    {
        return faults;
    }
}
