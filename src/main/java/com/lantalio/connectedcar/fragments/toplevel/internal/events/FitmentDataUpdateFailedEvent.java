package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

/**
 * An event to fire if the fitment data update request has failed
 */
public class FitmentDataUpdateFailedEvent
{
    private final DataLoadFailureReason reason;

    /**
     * Only the failure reason is carried; no cached fitment data travels with this event.
     */
    public FitmentDataUpdateFailedEvent(DataLoadFailureReason reason)
    {
        this.reason = reason;
    }

    public DataLoadFailureReason getReason()
    {
        return reason;
    }
}
