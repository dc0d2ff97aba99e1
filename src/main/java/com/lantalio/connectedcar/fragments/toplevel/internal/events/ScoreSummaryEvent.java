/*
 * Reports one stage of loading the score summary; each constructor fixes the status, and the
 * getters enforce that only the field matching it is read.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

/**
 * An event carrying the loading state of the score summary.
 */
public class ScoreSummaryEvent
{
    public enum Status
    {
        /**
         * No constructor produces NONE, and status is final, so an instance of this class never
         * holds it.
         */
        NONE,
        LOADING,
        LOADED,
        LOAD_FAILED
    }

    private ScoreSummary scoreSummary;
    private DataLoadFailureReason failureReason;

    private final Status status;

    public ScoreSummaryEvent()
    {
        status = Status.LOADING;
    }

    public ScoreSummaryEvent(ScoreSummary scoreSummary)
    {
        status = Status.LOADED;
        this.scoreSummary = scoreSummary;
    }

    public ScoreSummaryEvent(DataLoadFailureReason failureReason)
    {
        status = Status.LOAD_FAILED;
        this.failureReason = failureReason;
    }

    /**
     * Throws IllegalStateException unless the status is LOAD_FAILED; for example, calling it on an
     * event built with a ScoreSummary fails rather than returning null.
     */
    public final DataLoadFailureReason getFailureReason()
    {
        if(status != Status.LOAD_FAILED)
        {
            throw new IllegalStateException();
        }
        return failureReason;
    }

    /**
     * Throws unless the status is LOADED, so switch on getStatus before calling either getter.
     */
    public final ScoreSummary getScoreSummary()
    {
        if(status != Status.LOADED)
        {
            throw new IllegalStateException();
        }
        return scoreSummary;
    }

    public Status getStatus()
    {
        return status;
    }
}
