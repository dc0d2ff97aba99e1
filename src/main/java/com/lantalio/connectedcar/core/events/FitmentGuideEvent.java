/*
 * Two result types for a fitment guide load: Found carries the loaded FitmentGuide, NotFound
 * carries the DataLoadFailureReason, and receivers tell them apart by class.
 */
package com.lantalio.connectedcar.core.events;

import com.lantalio.connectedcar.data.models.FitmentGuide;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

public class FitmentGuideEvent {

    public static class Found {
        public final FitmentGuide guide;

        public Found(FitmentGuide fitmentGuide) {
            this.guide = fitmentGuide;
        }
    }

    public static class NotFound {
        public DataLoadFailureReason reason;

        public NotFound(DataLoadFailureReason reason) {
            this.reason = reason;
        }
    }
}
