/*
 * Carries the reason a fault list update failed and, optionally, a list of faults loaded earlier.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import java.util.List;

/**
 * An event to fire if the vehicle faults update request has failed.
 */
public class VehicleFaultsDataUpdateFailedEvent
{
    private final DataLoadFailureReason reason;
    private List<Dtc> faults;

    public VehicleFaultsDataUpdateFailedEvent(DataLoadFailureReason reason)
    {
        // Delegates with a null list, so getCachedFaults returns null rather than an empty list.
        this(reason, null);
    }

    public VehicleFaultsDataUpdateFailedEvent(DataLoadFailureReason reason, List<Dtc> faults)
    {
        this.reason = reason;
        // Stores the caller's list reference itself, so later changes to that list are visible
        // through getCachedFaults.
        this.faults = faults;
    }

    public List<Dtc> getCachedFaults()
    {
        return faults;
    }

    public DataLoadFailureReason getReason()
    {
        return reason;
    }
}
