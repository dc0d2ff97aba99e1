package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.ScoreSummary;

/**
 * Posted by the state coordinator when a freshly loaded score summary replaced its cached one.
 */
public class ScoreSummaryCacheUpdatedEvent
{
    public final ScoreSummary scoreSummary;

    public ScoreSummaryCacheUpdatedEvent(ScoreSummary scoreSummary)
    {
        this.scoreSummary = scoreSummary;
    }
}
