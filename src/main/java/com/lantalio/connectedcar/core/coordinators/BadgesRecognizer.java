package com.lantalio.connectedcar.core.coordinators;

import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.coordinators.BadgesEvent.TripCountUpdated;
import com.lantalio.connectedcar.core.coordinators.BadgesEvent.TripDataUpdated;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.Trip;

import java.util.List;

/**
 * Subclasses list the event types they accept. evaluateEventImpl sees only events of those types,
 * and only until the badge is achieved.
 */
public abstract class BadgesRecognizer
    <EVENT extends BadgesEvent>
{

    // fields
    // -------------------------------------------------------------------------

    /** type of events type may be accepted */
    final private String[] importantEvents;

    /** flag to indicate it already achieved */
    private boolean achieved;

    /** badge encoded value the recognizer affects */
    final protected String publicBadgeId;


    // construct
    // -------------------------------------------------------------------------

    public BadgesRecognizer( String publicBadgeId
                              , String ... importantEvents
    ) {
        // The achieved flag is read from storage here, so a recognizer for an already achieved
        // badge never evaluates events. This depends on getInstance having already assigned the
        // instance.
        this.publicBadgeId = publicBadgeId;
        this.importantEvents = importantEvents;
        // determine already achieved?
        achieved = BadgesCoordinator.getInstance()
                .isAchieved(this.publicBadgeId);
    }


    // methods
    // -------------------------------------------------------------------------

    /** evaluates given event and if found matched updates field state*/
    public void evaluateEvent( BadgesEvent event )
    {
        // if badge already achieved don't spend time for use event
        if ( achieved ) {
            // stop watching
            return;
        }

        // check event-type
        if ( !shouldAcceptEvent( (EVENT)event ) ) {
            return;
        }

        if ( event == null ) return;

        // let internal to evaluate event match,
        // try recognize badge-achieved event passed
        evaluateEventImpl( (EVENT) event );
    }

    /** accepts given events and determines if something important fired */
    protected abstract void evaluateEventImpl( EVENT event );

    /** affects given badge, turns mark as achieved */
    void markAsAchieved() {
        // The local flag is set first, so later events skip this recognizer even while
        // markAchieved is running.
        achieved = true;
        // update internal badges state
        BadgesCoordinator.getInstance()
                .markAchieved( publicBadgeId );
    }

    /** @return true if given event passing */
    private boolean shouldAcceptEvent( EVENT event ) {
        // Types are matched exactly and case-sensitively. With no types given, every event is
        // rejected.
        for ( String importantEvent : importantEvents )
        {
            if ( importantEvent.equals( event.getEventType() ) ) {
                return true;
            }
        }
        return false;
    }



    // inner classes
    // -------------------------------------------------------------------------

    /** Includes following events:
     * - device data updated (requires last known location)
     * - trip data got updated if results received
     * - fitment guide installed
     * */
    static public class ReadyToGo extends BadgesRecognizer<BadgesEvent> {

        static final String BADGE_ID = "READY_TO_GO";

        /**
         * These flags are static, so all ReadyToGo instances share them. They live only in memory
         * and are not restored from storage.
         */
        private static boolean sKnownLastLocation;

        private static boolean sAtLeastOneTrip;

        private static boolean sFitmentGuideInstalled;

        ReadyToGo() {
            super(BADGE_ID,
                    "device-data-updated",
                    "trip-data-updated",
                    "fitment-guide-installed"
            );
        }

        @Override
        protected void evaluateEventImpl(BadgesEvent event) {
            // Achieved once a last location is known together with at least one trip or the
            // fitment guide, in any order of events. break leads to markAsAchieved; return leaves
            // without it.
            switch (event.getEventType())
            {
                case "device-data-updated":
                {
                    if (!(event instanceof BadgesEvent.DeviceDataUpdated)) {
                        return; // do nothing
                    }

                    BadgesEvent.DeviceDataUpdated evt = (BadgesEvent.DeviceDataUpdated) event;

                    final Device device = evt.getDevice();
                    // Once a location is known, further device events change nothing.
                    if (sKnownLastLocation || device == null){
                        return;
                    }
                    final Location location = device.lastKnownLocation;
                    // Both coordinates must be non-null; a location with only one does not count.
                    if (location != null && location.latitude != null &&
                            location.longitude != null) {
                        sKnownLastLocation = true;
                        if (sAtLeastOneTrip
                                || sFitmentGuideInstalled) {
                            break; // set achieved
                        }
                    }
                    return;
                }
                case "trip-data-updated":
                {
                    if (!(event instanceof TripDataUpdated)) {
                        return; // do nothing
                    }

                    BadgesEvent.TripDataUpdated evt = (BadgesEvent.TripDataUpdated) event;

                    if ( evt.getTripsCount() > 0 ) {
                        sAtLeastOneTrip = true;
                        if ( sKnownLastLocation ) {
                            break; // set achieved
                        }
                    }
                    return;
                }
                // No payload is read here, so no instanceof check is needed.
                case "fitment-guide-installed":
                    sFitmentGuideInstalled = true;
                    if (sKnownLastLocation) {
                        break; // set achieved
                    }
                    return;
                default:
                    return;// do nothing
            }

            // ready to go pre-requirements are met
            markAsAchieved();
        }
    }

    /** recognizes given badge if at least one trip successfully happened */
    static class FirstJourney
            extends TripCounter
    {
        static final String BADGE_ID = "FIRST_JOURNEY";
        FirstJourney(){
            super( BADGE_ID, 1 );
        }
    }

    /** recognizes given badge when the user gives a name for the car */
    public static class MakeItMine
            extends BadgesRecognizer<BadgesEvent.CarGotName> {

        static final String BADGE_ID = "MAKE_IT_MINE";

        MakeItMine() {
            super(BADGE_ID
              , "user-gave-a-name-for-car"
            );
        }

        @Override
        protected void evaluateEventImpl(BadgesEvent.CarGotName event)
        {
            // Any accepted event is enough; its contents are not read.
            markAsAchieved();
        }
    }


    /** recognizes given badge when 10 trips done */
    static class TenTrips
            extends TripCounter
    {
        static final String BADGE_ID = "10_TRIPS";
        TenTrips(){ super( BADGE_ID, 10 ); }
    }

    /** recognizes given badge when 50 trips done */
    static class FiftyTrips
            extends TripCounter
    {
        static final String BADGE_ID = "50_TRIPS";
        FiftyTrips(){ super( BADGE_ID, 50 ); }
    }

    /** recognizes given badge when 250 trips done */
    static class TwoFiftyTrips
            extends TotalTripCounter
    {
        static final String BADGE_ID = "250_TRIPS";
        TwoFiftyTrips(){ super( BADGE_ID, 250 ); }
    }

    /** recognizes given badge when 500 trips done */
    static class FiveHundredTrips
            extends TotalTripCounter
    {
        static final String BADGE_ID = "500_TRIPS";
        FiveHundredTrips(){ super( BADGE_ID, 500 ); }
    }

    /** recognizes given badge when 1000 trips done */
    static class ThousandTrips
            extends TotalTripCounter
    {
        static final String BADGE_ID = "1000_TRIPS";
        ThousandTrips(){ super( BADGE_ID, 1000 ); }
    }

    /**
     * recognizes given badge when a trip data update
     * reports at least the treshold count of trips
     */
    protected static class TripCounter
            extends BadgesRecognizer<BadgesEvent.TripDataUpdated>
    {
        /**
         * Compared with >=, so a count equal to the threshold achieves the badge.
         */
        private final int treshold;

        TripCounter( String publicId, int treshold )
        {
            super( publicId, "trip-data-updated" );
            this.treshold = treshold;
        }

        @Override
        protected void evaluateEventImpl( TripDataUpdated event ) {
            final int tripsCount = event.getTripsCount();
            if ( tripsCount >= treshold ) {
                markAsAchieved();
            }
        }
    }

    /**
     * recognizes given badge when a trip count update
     * reports at least the treshold count of trips
     */
    protected static class TotalTripCounter
            extends BadgesRecognizer<BadgesEvent.TripCountUpdated>
    {
        private final int treshold;

        /**
         * Listens to trip-count-updated, unlike TripCounter, which reads trip-data-updated.
         */
        TotalTripCounter( String publicId, int treshold )
        {
            super( publicId, "trip-count-updated" );
            this.treshold = treshold;
        }

        @Override
        protected void evaluateEventImpl( TripCountUpdated event ) {
            // store count passed
            final int count = event.getTripsCount();
            // compare with treshold
            if ( count >= treshold ){
                markAsAchieved();
            }
        }
    }


    /**
     * recognizes given badge if any of updated trips
     * is at least the minimal distance long
     */
    public static class LongHaul
            extends BadgesRecognizer<TripDataUpdated>
    {
        /** minimal distance to be reached, about 100 miles in meters */
        private static final double MIN_DISTANCE_IN_METERS = 160934.72;

        static final String BADGE_ID = "LONG_HAUL";

        LongHaul() { super( BADGE_ID
                , "trip-data-updated"
        ); }

        @Override
        protected void evaluateEventImpl( TripDataUpdated event ) {
            final List<Trip> trips = event.getTrips();
            for ( Trip trip : trips ) {
                final Double distance = trip.distance;
                // Trips without a distance are skipped. A distance of exactly
                // MIN_DISTANCE_IN_METERS counts.
                if (distance != null && distance >= MIN_DISTANCE_IN_METERS ) {
                    markAsAchieved();
                    break;
                }
            }
        }
    }

    /**
     * recognizes given badge if a trip took place
     * within the given range of hours
     */
    public static class TripTimeRangeRecognizer extends BadgesRecognizer<TripDataUpdated>
    {
        /** hours from which counting starts */
        protected final int start;
        /** hours limit upto which counting goes */
        protected final int end;
        /**
         * What timezone to use during comparison  start-end with actual hours got
         * after a travel dates converted
         */
        protected org.joda.time.DateTimeZone timezone;
        /** maximal trip duration in milliseconds */
        final long maxDuration;
        private static final long MILLISECONDS_IN_HOUR = 3600000L;

        TripTimeRangeRecognizer( String publicBadgeId
                , int start, int end ) {
            super( publicBadgeId,     "trip-data-updated" );

            this.start = start;
            // A range crossing midnight is moved onto a second day. Example: 22 to 3 gives
            // duration 5 and end 27, so maxDuration is 5 × 3600000 = 18000000 ms. duration is an
            // int, but multiplying by the long constant keeps the product a long.
            int duration = end - start;
            if ( end < start ) {
                duration += 24;
                end += 24;
            }
            this.end = end;
            // calculate duration...
            maxDuration = duration * MILLISECONDS_IN_HOUR;

            // timezone is assigned only here, after super() returns. The superclass constructor
            // does not read it.
            ConnectedCarApplication.getInstance()
                    .getComponent()
                    .inject(this);
        }

        @Override
        protected void evaluateEventImpl( TripDataUpdated event ) {
            for ( Trip trip : event.getTrips() ) {
                if ( trip == null
                        || trip.startTimestamp == null
                        || trip.endTimestamp == null ){
                    continue;// skip incomplete trips
                }

                // important: covert dates to intended timezone as it possible to have any
                org.joda.time.DateTime endTime = new org.joda.time.DateTime( trip.endTimestamp, org.joda.time.DateTimeZone.UTC )
                        .withZone( timezone );

                final org.joda.time.DateTime startTime = new org.joda.time.DateTime( trip.startTimestamp, org.joda.time.DateTimeZone.UTC )
                        .withZone( timezone );

                // get time point to be counted
                final long tripDurationInMillis = endTime.getMillis() - startTime.getMillis();

                // Example for NightRider (22 to 27): hoursStart 23 and hoursLimit 1 give a limit
                // of 25, which passes. hoursStart 1 and hoursLimit 2 become 25 and 26, which also
                // pass.
                int hoursStart = startTime.getHourOfDay();
                int hoursLimit = endTime.hourOfDay().roundCeilingCopy().getHourOfDay();

                if ( hoursLimit < hoursStart ){
                    hoursLimit += 24;
                }
                // A start before the range start is taken as the next day. This lets an
                // after-midnight start match a range ending past 24.
                if ( hoursStart < start ) {
                    hoursStart += 24;// add day
                    hoursLimit += 24;// !
                }

                // All four checks must hold; only the first trip that matches marks the badge.
                if  ( tripDurationInMillis >= 0 // guard against negative duration
                        && tripDurationInMillis <= maxDuration // check against trip time

                        && hoursStart >= start // check start bound
                        && hoursLimit <= end // compare against expected time limit
                        ) {
                    markAsAchieved();
                    break;
                }
            }
        }
    }

    /** recognizes given badge if a trip took place between 10 PM and 3 AM */
    static class NightRider
            extends TripTimeRangeRecognizer
    {
        static final String BADGE_ID = "NIGHT_RIDER";
        /**
         * Spans midnight, giving end 27 and a maximum duration of 5 h.
         */
        private static final int START = 22;
        private static final int END = 3;


        NightRider(){ super( BADGE_ID, START, END ); }
    }

    static class EarlyBird
            extends TripTimeRangeRecognizer
    {
        static final String BADGE_ID = "EARLY_BIRD";
        /**
         * Gives end 6 and a maximum duration of 3 h. A trip starting at hour 2 becomes 26 and
         * fails the end bound.
         */
        private static final int START = 3;
        private static final int END = 6;

        EarlyBird(){ super( BADGE_ID, START, END ); }
    }

    static class EcoBronze extends TripEcoRangeRecognizer{
        static final String BADGE_ID = "ECO_BRONZE";
        private static final int MIN = 70;
        private static final int MAX = 79;

        EcoBronze() {
            super( BADGE_ID, MIN, MAX );
        }
    }

    static class EcoSilver extends TripEcoRangeRecognizer{
        static final String BADGE_ID = "ECO_SILVER";
        private static final int MIN = 80;
        private static final int MAX = 89;

        EcoSilver() {
            super( BADGE_ID, MIN, MAX );
        }
    }

    static class EcoGold extends TripEcoRangeRecognizer{
        static final String BADGE_ID = "ECO_GOLD";
        private static final int MIN = 90;
        private static final int MAX = 100;

        EcoGold() {
            super( BADGE_ID, MIN, MAX );
        }
    }

    /** recognizes given badge if at least one trip has passed given range of eco */
    protected static class TripEcoRangeRecognizer
            extends BadgesRecognizer<BadgesEvent.TripDataUpdated>
    {
        protected final int min;
        protected final int max;

        TripEcoRangeRecognizer( String publicId, int min, int max ) {
            super( publicId, "trip-data-updated" );
            this.min = min;
            this.max = max;
        }

        @Override
        protected void evaluateEventImpl( TripDataUpdated event ) {
            final List<Trip> trips = event.getTrips();
            // A null or empty trip list does nothing.
            if ( trips == null || trips.isEmpty() ) return;
            for ( Trip trip : trips )
            {
                final Score score = trip.score;
                if ( score == null ) continue;

                Integer eco = score.totalEcoScore;
                if (  eco == null ) continue;

                // Both bounds are inclusive. Example: a score of 79 achieves ECO_BRONZE and 80
                // achieves ECO_SILVER.
                if ( eco.intValue() >= min && trip.score.totalEcoScore.intValue() <= max ) {
                    markAsAchieved();
                    break;
                }
            }
        }
    }

}
