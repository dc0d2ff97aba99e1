/*
 * Checks that changing a trip's label reaches the stub server only when it is a real change and a
 * network is up. changeTripLabel must return false and send nothing when the trip already has the
 * label or when there is no active network. Otherwise it must return true, and the server's copy
 * of the trip must then show the new label.
 */
package com.lantalio.connectedcar.helpers.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.types.TripCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TripHelperTest {

    /**
     * Reads the labels of trip TRP-1001-10 from the stub server's data, giving null when no such
     * trip exists; the array lets the lambda hand its result back.
     */
    private static String serverLabel() {
        String[] label = new String[1];
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("trips")).stream()
                .filter(trip -> "TRP-1001-10".equals(trip.get("id"))).forEach(trip -> label[0] = (String) trip.get("labels")));
        return label[0];
    }

    @Test
    public void theSameLabelOrNoNetworkSendsNothing() throws Exception {
        StubServer.reset();
        TestApp.signedInMember();
        Trip trip = new Trip();
        trip.tripId = "TRP-1001-10";
        trip.labels = "Business";
        TripHelper helper = new TripHelper();

        // The trip's stored label "Business" counts as the same as BUSINESS, so no request is
        // made.
        assertFalse(helper.changeTripLabel(trip, TripCategory.BUSINESS));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored after the offline check.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(helper.changeTripLabel(trip, TripCategory.SPORT));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertTrue(helper.changeTripLabel(trip, TripCategory.SPORT));
        // The label is sent in the background, so the test waits for the server's copy to change.
        TestApp.idleUntil(() -> "Sport".equals(serverLabel()));
        assertEquals("Sport", serverLabel());
    }
}
