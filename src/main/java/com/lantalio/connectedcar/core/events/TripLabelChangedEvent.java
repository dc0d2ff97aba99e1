/*
 * Reports the result of setting a trip's TripCategory label: a success flag plus the trip id,
 * label and Trip, all final and set once by the constructor.
 */
package com.lantalio.connectedcar.core.events;

import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.types.TripCategory;

public class TripLabelChangedEvent {

    private final boolean success;
    private final String tripId;
    private final TripCategory label;
    private final Trip trip;

    public TripLabelChangedEvent(boolean success, String tripId, TripCategory label, Trip trip) {
        this.success = success;
        this.tripId = tripId;
        this.label = label;
        this.trip = trip;
    }

    public TripCategory getLabel() {
        return label;
    }

    public Trip getTrip() {
        return trip;
    }

    public String getTripId() {
        return tripId;
    }

    /**
     * Returns the constructor's flag; the id, label and trip are stored whatever its value.
     */
    public boolean wasSuccessfull() {
        return success;
    }
}
