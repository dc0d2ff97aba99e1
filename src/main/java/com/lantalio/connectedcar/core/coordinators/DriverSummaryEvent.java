/*
 * Event object that carries one driver summary to bus subscribers, handed over as given to the
 * constructor.
 */
package com.lantalio.connectedcar.core.coordinators;

import com.lantalio.connectedcar.data.models.DriverSummary;

public class DriverSummaryEvent {
    private final DriverSummary summary;

    public DriverSummary getSummary() {
        return this.summary;
    }

    public DriverSummaryEvent(DriverSummary driverSummary) {
        this.summary = driverSummary;
    }
}
