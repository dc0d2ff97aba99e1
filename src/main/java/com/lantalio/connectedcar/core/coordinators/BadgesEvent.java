package com.lantalio.connectedcar.core.coordinators;

import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.Trip;

import java.util.List;

/**
 * Something that may earn a badge, passed to BadgesCoordinator.dispatchEvent. Each recognizer
 * accepts only the event types it lists.
 */
public abstract class BadgesEvent {

    private final String eventType;

    protected BadgesEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    /** the user gave the car a name */
    public static class CarGotName extends BadgesEvent {
        private final String name;

        public CarGotName(String name) {
            super("user-gave-a-name-for-car");
            this.name = name;
        }
    }

    /** the linked device was loaded from the server */
    public static class DeviceDataUpdated extends BadgesEvent {
        private final Device device;

        public DeviceDataUpdated(Device device) {
            super("device-data-updated");
            this.device = device;
        }

        public Device getDevice() {
            return device;
        }
    }

    /** a score summary period was loaded from the server */
    public static class EcoScoreDataUpdated extends BadgesEvent {
        private final Score score;

        public EcoScoreDataUpdated(Score score) {
            super("eco-score-data-updated");
            this.score = score;
        }
    }

    /** the user confirmed that the device is installed */
    public static class FitmentGuideAccepted extends BadgesEvent {
        public FitmentGuideAccepted() {
            super("fitment-guide-installed");
        }
    }

    /** a page of trips was stored; the count is the number of stored trips */
    public static class TripDataUpdated extends BadgesEvent {
        private final List<Trip> trips;
        private final int tripsCount;

        public TripDataUpdated(List<Trip> trips, int tripsCount) {
            super("trip-data-updated");
            this.trips = trips;
            this.tripsCount = tripsCount;
        }

        public List<Trip> getTrips() {
            return trips;
        }

        public int getTripsCount() {
            return tripsCount;
        }
    }

    /** a page of trips was stored; the count is the total the server reports, when it does */
    public static class TripCountUpdated extends BadgesEvent {
        private final List<Trip> trips;
        private final int tripsCount;

        public TripCountUpdated(List<Trip> trips, int tripsCount) {
            super("trip-count-updated");
            this.trips = trips;
            this.tripsCount = tripsCount;
        }

        public int getTripsCount() {
            return tripsCount;
        }
    }
}
