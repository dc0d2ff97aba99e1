/*
 * Reports one stage of loading the last trip: each constructor fixes the status, and only the
 * field matching that status is set.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

/**
 * An event carrying the loading state of the last trip.
 */
public class LastTripEvent
{
    public enum Status
    {
        /**
         * No constructor in this class produces NONE.
         */
        NONE,
        LOADING,
        LOADED,
        LOAD_FAILED
    }

    private Trip lastTrip;
    private DataLoadFailureReason failureReason;

    private final Status status;

    /**
     * Loading state, in which both lastTrip and failureReason stay null.
     */
    public LastTripEvent()
    {
        status = Status.LOADING;
    }

    public LastTripEvent(Trip lastTrip)
    {
        status = Status.LOADED;
        this.lastTrip = lastTrip;
    }

    public LastTripEvent(DataLoadFailureReason failureReason)
    {
        status = Status.LOAD_FAILED;
        this.failureReason = failureReason;
    }

    /**
     * Returns null unless the status is LOAD_FAILED; nothing is checked, so callers should read
     * getStatus first.
     */
    public final DataLoadFailureReason getFailureReason()
    {
        return failureReason;
    }

    public final Trip getLastTrip()
    {
        return lastTrip;
    }

    public Status getStatus()
    {
        return status;
    }
}
