/*
 * Follows one trip from the trips list into its detail screen. The test puts a single, fully
 * described trip on the stub server, taps its row, and builds TripDetailActivity from the intent
 * that tap started. It then checks the overview's score, distance, times, places, speed, fuel,
 * toolbar texts and the closed events tab. The test relabels the trip through the chip's picker
 * and checks the new label on the server, on the detail screen and, after the main screen resumes,
 * in the list row. Finally it asks the overview's events loader directly for the trip's events;
 * obj and place build mutable maps for the stub data.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.TripEvent;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import nl.anwb.android.connectedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TripDetailOverviewFragmentTest {

    private static Map<String, Object> obj(Object... keysAndValues) {
        // HashMap accepts null values, unlike Map.of, which place(null, ...) depends on; keys and
        // values alternate, so an odd count fails at i + 1 and a non-String key fails the cast.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> place(String suburb, double latitude, double longitude) {
        // suburb may be null: the locations below carry none, while the addresses carry the town
        // names.
        return obj("latitude", latitude, "longitude", longitude, "suburb", suburb);
    }

    @Test
    public void rowOpensScoresDistanceTimesPlacesFuelRelabelAndServerEvents() throws Exception {
        StubServer.reset();
        Instant start = Instant.now().minus(Duration.ofHours(2));
        StubServer.edit(data -> {
            List<Map<String, Object>> trips = (List<Map<String, Object>>) data.get("trips");
            // Leaves OWN-1 as the driver's only trip, so its row is the first one after the day
            // header.
            trips.removeIf(trip -> "DRV-1001".equals(trip.get("driverId")));
            // These numbers feed the assertions below: 9570 m shows as 9.6 km, the 25 minutes from
            // start to end as 25 mins, idleTime 185 as 3 mins and Leisure as Personal trip; the
            // second event has no time and a zero location.
            trips.add(obj("id", "OWN-1", "complete", true, "driverId", "DRV-1001", "vehicleId", "VEH-1001",
                    "startTimestamp", start.toString(), "endTimestamp", start.plus(Duration.ofMinutes(25)).toString(),
                    "distance", 9570, "fuelConsumption", 0.9, "averageSpeed", 23.0, "idleTime", 185, "labels", "Leisure",
                    "score", obj("totalEcoScore", 82, "speedingScore", 88, "brakingScore", 74, "accelerationScore", 85, "idlingScore", 79),
                    "startLocation", place(null, 52.09, 5.12), "endLocation", place(null, 52.03, 5.08),
                    "startAddress", place("Utrecht", 52.09, 5.12), "endAddress", place("Nieuwegein", 52.03, 5.08),
                    "routeGeometry", "u~||H{lg^fWzm@zZvk@",
                    "events", List.of(obj("type", "Hard Braking", "reportedTimestamp", start.plus(Duration.ofMinutes(5)).toString(),
                                    "location", obj("latitude", 52.08, "longitude", 5.11)),
                            obj("type", "Hard Acceleration", "location", obj("latitude", 0, "longitude", 0)))));
        });
        TestApp.signedInMember();
        // The controller is kept so the main screen can be paused and resumed around the detail
        // screen, as when one activity covers another.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup();
        MainActivity main = mainScreen.get();
        main.bottomNavigation.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView list = main.getFragmentManager()
                .findFragmentByTag("main-activity-fragment-at-position-1").getView().findViewById(R.id.recycler_view);
        // Position 1 is the trip row under its day header; the test polls until it is bound.
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        tap(main, list.findViewHolderForAdapterPosition(1).itemView);
        // Pauses the list screen while the detail screen is in front; it is resumed later to check
        // that the row picks up the new label.
        mainScreen.pause();

        Activity detail = Robolectric.buildActivity(TripDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TripDetailOverviewFragment overview = (TripDetailOverviewFragment) detail.getFragmentManager().findFragmentByTag(TripDetailActivity.OVERVIEW_FRAGMENT_TAG);
        // The start place is filled in once the trip has loaded, so the test waits for it before
        // reading any field.
        TestApp.idleUntil(() -> text(detail, R.id.trip_detail_start_location).length() > 0);
        assertEquals("OWN-1", overview.trip.tripId);
        // The eco score container's first child shows totalEcoScore.
        assertEquals("82", ((TextView) ((ViewGroup) detail.findViewById(R.id.trip_detail_eco_score)).getChildAt(0)).getText().toString());
        assertEquals("9.6 km, 25 mins", text(detail, R.id.trip_detail_distance));
        assertEquals("3 mins", text(detail, R.id.trip_detail_idle_time));
        // Start and end show the address suburbs, because the locations carry none.
        assertEquals("Utrecht", text(detail, R.id.trip_detail_start_location));
        assertEquals("Nieuwegein", text(detail, R.id.trip_detail_end_location));
        assertEquals("23 km/h", text(detail, R.id.trip_detail_average_speed));
        assertEquals("0.9 litres used", text(detail, R.id.trip_detail_fuel_consumption));
        // The toolbar title repeats the start time's text rather than a fixed string.
        assertEquals(text(detail, R.id.trip_detail_start_time), text(detail, R.id.toolbar_title));
        assertEquals("Personal trip", text(detail, R.id.toolbar_subtitle));
        // The events tab opens once the map has shown the route and the events arrived; this host
        // has no map, so it stays closed.
        assertFalse(((ViewGroup) overview.tabs.getChildAt(0)).getChildAt(1).isEnabled());

        // The label chip opens the picker; Business is sent and shown.
        detail.findViewById(R.id.trip_label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picker position 0 is Business, as the assertions below confirm.
        picker.performItemClick(null, 0, 0);
        TestApp.idleUntil(() -> "Business trip".equals(text(detail, R.id.toolbar_subtitle)));
        assertEquals("Business", text(detail, R.id.trip_label));
        assertEquals("Business trip", text(detail, R.id.toolbar_subtitle));
        // Reads through edit: the stored labels value must now be Business.
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("trips")).stream()
                .filter(trip -> "OWN-1".equals(trip.get("id"))).forEach(trip -> assertEquals("Business", trip.get("labels"))));
        // Back on the list, the row shows the new label too.
        mainScreen.resume();
        // Resuming and idling lets the list rebind its row with the new label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Business", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.trip_label)).getText().toString());

        // The events the map asks for come from the server; one without a place is dropped.
        Object[] events = new Object[1];
        // Calls the overview's loader directly, since no map asks for events here; handleSuccess
        // stores the list and handleFailure stores the reason.
        overview.tripEventsLoader.fetchTripEvents("OWN-1", new ResultCallback2<List<TripEvent>, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(List<TripEvent> result, ResultToken token) {
                events[0] = result;
            }

            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
                events[0] = reason;
            }
        });
        // Polls until either callback fires; a failure leaves a DataLoadFailureReason, which the
        // List cast below rejects, failing the test.
        TestApp.idleUntil(() -> events[0] != null);
        assertEquals(1, ((List<?>) events[0]).size());
        // The server's Hard Braking type arrives as HARSH_BRAKING.
        assertEquals(TripEvent.Type.HARSH_BRAKING, ((List<TripEvent>) events[0]).get(0).type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // One timestamp serves as both down time and event time for the two events.
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Touches 10 px right of and below the view's top-left corner, in window coordinates,
            // which falls inside any view larger than that.
            MotionEvent event = MotionEvent.obtain(down, down, action, at[0] + 10, at[1] + 10, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
