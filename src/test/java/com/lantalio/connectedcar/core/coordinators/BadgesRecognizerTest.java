/*
 * Checks which badge names BadgesCoordinator reports as achieved after each kind of BadgesEvent.
 * Before every test the StubServer is reset and its first member's badgesAchieved emptied. The
 * coordinator's static instance and the three ReadyToGo flags are cleared, a member is signed in
 * and a new coordinator is taken. Each dispatch waits until getState leaves LOADING, and
 * assertAchieved then asks isAchieved for each name in BADGES.
 */
package com.lantalio.connectedcar.core.coordinators;

import static org.junit.Assert.assertEquals;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.Trip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The badges the app recognises from its own data, through the coordinator the app dispatches to.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesRecognizerTest {

    /**
     * assertAchieved lists achieved badges in this order, so every call must name its expected
     * badges in the same order.
     */
    private static final String[] BADGES = {"READY_TO_GO", "FIRST_JOURNEY", "MAKE_IT_MINE", "ECO_BRONZE", "ECO_SILVER",
            "ECO_GOLD", "10_TRIPS", "1000_TRIPS", "LONG_HAUL"};

    private BadgesCoordinator badges;

    @Before
    @SuppressWarnings("unchecked")
    public void freshProcess() throws Exception {
        StubServer.reset();
        // With an empty list on the server, any badge found achieved can only come from the events
        // this test dispatches.
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("members")).get(0).put("badgesAchieved", new ArrayList<>()));
        // The coordinator and the ready-to-go flags live once per process, beyond a single test.
        ReflectionHelpers.setStaticField(BadgesCoordinator.class, "instance", null);
        // Reset by field name; a flag left true by an earlier test would let READY_TO_GO appear
        // before its conditions are met here.
        for (String flag : new String[] {"sKnownLastLocation", "sAtLeastOneTrip", "sFitmentGuideInstalled"}) {
            ReflectionHelpers.setStaticField(BadgesRecognizer.ReadyToGo.class, flag, false);
        }
        TestApp.signedInMember();
        // Taken after the instance was cleared and the member signed in, so getInstance builds a
        // new coordinator.
        badges = BadgesCoordinator.getInstance();
    }

    @Test
    public void tripBadgesGoByTripCountAndEcoScoreWithBothBoundsIncluded() throws Exception {
        // One trip scoring 69 earns FIRST_JOURNEY but no eco badge; the 79 in the next dispatch is
        // enough for bronze.
        dispatch(new BadgesEvent.TripDataUpdated(trips(69), 1));
        assertAchieved("FIRST_JOURNEY");

        dispatch(new BadgesEvent.TripDataUpdated(trips(79), 2));
        assertAchieved("FIRST_JOURNEY", "ECO_BRONZE");

        // Ten and a thousand trips and a long trip have recognisers, but not badges the app keeps.
        Trip longTrip = trips(80, 100).get(0);
        longTrip.distance = 200000.0;
        // The 80 of the long trip and the 100 of the second trip add silver and gold in one
        // dispatch; the count of 12 is passed apart from the list's size of 2.
        dispatch(new BadgesEvent.TripDataUpdated(Arrays.asList(longTrip, trips(100).get(0)), 12));
        dispatch(new BadgesEvent.TripCountUpdated(trips(), 1000));
        assertAchieved("FIRST_JOURNEY", "ECO_BRONZE", "ECO_SILVER", "ECO_GOLD");
    }

    @Test
    public void readyToGoNeedsTheCarsLocationAndATripOrTheFittedDevice() throws Exception {
        Device device = new Device();
        dispatch(new BadgesEvent.DeviceDataUpdated(device));
        device.lastKnownLocation = new Location();
        device.lastKnownLocation.latitude = 52.09;
        device.lastKnownLocation.longitude = 5.12;
        dispatch(new BadgesEvent.DeviceDataUpdated(device));
        // A known location alone leaves READY_TO_GO unearned, as neither a trip nor the fitment
        // guide has been seen yet.
        assertAchieved();

        // Accepting the guide completes READY_TO_GO together with the location from before; naming
        // the car earns MAKE_IT_MINE.
        dispatch(new BadgesEvent.FitmentGuideAccepted());
        dispatch(new BadgesEvent.CarGotName("Blue Golf"));
        assertAchieved("READY_TO_GO", "MAKE_IT_MINE");
    }

    /** Dispatches as the app does, and lets the upload of what was recognised finish. */
    private void dispatch(BadgesEvent event) throws InterruptedException {
        badges.dispatchEvent(event);
        TestApp.idleUntil(() -> badges.getState() != BadgesCoordinator.State.LOADING);
    }

    /**
     * Compares ordered lists, so a call with no arguments asserts that nothing is achieved.
     */
    private void assertAchieved(String... expected) {
        List<String> achieved = new ArrayList<>();
        for (String badge : BADGES) {
            if (badges.isAchieved(badge)) {
                achieved.add(badge);
            }
        }
        assertEquals(Arrays.asList(expected), achieved);
    }

    /**
     * Only the total eco score is set on each new Trip.
     */
    private static List<Trip> trips(int... ecoScores) {
        List<Trip> trips = new ArrayList<>();
        for (int eco : ecoScores) {
            Trip trip = new Trip();
            trip.score = new Score();
            trip.score.totalEcoScore = eco;
            trips.add(trip);
        }
        return trips;
    }
}
