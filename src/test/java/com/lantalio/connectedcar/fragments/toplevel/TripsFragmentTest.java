/*
 * Exercises the trips tab with 25 of the test's own trips on the stub server. It checks paged
 * loading of 20 and then the rest on scroll, a swipe that toggles a trip's label, the label chip's
 * picker, and pull-to-refresh reloading the first page. Helpers turn positions into touch gestures
 * sent through the window's decor view, read loaded trip ids from the adapter and read a trip's
 * label back from the stub data. After each action the test polls with TestApp.idleUntil until the
 * server and the row agree. The fields are set by showTripsTabWithOwnTrips, which loadedTripIds
 * and newestRow need first.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.data.models.Trip;

import nl.anwb.android.connectedcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TripsFragmentTest {
    private MainActivity main;
    private TripsFragment trips;
    private RecyclerView list;

    /**
     * The member's trips become 25 of this test's own, OWN-0 the newest, a day apart, all Business.
     */
    @SuppressWarnings("unchecked")
    private void showTripsTabWithOwnTrips() throws Exception {
        StubServer.reset();
        StubServer.edit(data -> {
            List<Map<String, Object>> all = (List<Map<String, Object>>) data.get("trips");
            // Removes the stub's trips for DRV-1001 so the 25 added below are that driver's only
            // trips.
            all.removeIf(trip -> "DRV-1001".equals(trip.get("driverId")));
            for (int i = 0; i < 25; i++) {
                // Trip i starts i days and one hour ago: OWN-0 one hour ago and OWN-24 24 days and
                // one hour ago, so the numbers grow as trips get older.
                Instant start = Instant.now().minus(Duration.ofDays(i)).minus(Duration.ofHours(1));
                // Map.of gives an immutable map, so it is copied into a HashMap; the later edit
                // puts a new labels value into OWN-0's map.
                all.add(new java.util.HashMap<>(Map.of("id", "OWN-" + i, "complete", true, "driverId", "DRV-1001",
                        "vehicleId", "VEH-1001", "startTimestamp", start.toString(), "endTimestamp",
                        start.plus(Duration.ofMinutes(30)).toString(), "distance", 12000, "labels", "Business")));
            }
        });
        TestApp.signedInMember();
        main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        main.bottomNavigation.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Tab fragments are found by their position tag; position 1 is the trips tab.
        trips = (TripsFragment) main.getFragmentManager().findFragmentByTag("main-activity-fragment-at-position-1");
        list = trips.getView().findViewById(R.id.recycler_view);
        // Waits for the first page to arrive before any test reads the list.
        TestApp.idleUntil(() -> !loadedTripIds().isEmpty());
    }

    private List<String> loadedTripIds() {
        List<String> ids = new ArrayList<>();
        // Positions whose getTrip is null, such as a day header, give no id, so the returned list
        // indexes trips only.
        for (int position = 0; position < trips.tripListAdapter.getItemCount(); position++) {
            Trip trip = trips.tripListAdapter.getTrip(position);
            if (trip != null) {
                ids.add(trip.tripId);
            }
        }
        return ids;
    }

    /** The row of the newest trip (position 1, under its day header), as shown now. */
    private View newestRow() {
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    private String serverLabel(String tripId) {
        // A one-element array lets the lambda hand the value out; the result is null if no trip
        // has the id, or the last match if several do.
        String[] label = new String[1];
        // StubServer.edit serves as a read here.
        StubServer.edit(data -> ((List<?>) data.get("trips")).stream().map(trip -> (Map<?, ?>) trip)
                .filter(trip -> tripId.equals(trip.get("id"))).forEach(trip -> label[0] = (String) trip.get("labels")));
        return label[0];
    }

    /** A finger going down at (x, y) of the window, moving by (dx, dy) and lifting there. */
    private static void drag(Activity activity, float x, float y, float dx, float dy) {
        // All four events share this down time, as the events of one gesture must.
        long down = SystemClock.uptimeMillis();
        // Each step pairs an action with the fraction of (dx, dy) reached so far: for x = 20 and
        // dx = 300 the x values are 20, 80, 320 and 320.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 0.2f},
                {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            // The int cast turns the float-stored action back into a MotionEvent action code; the
            // meta state is 0.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), (int) step[0], x + dx * step[1], y + dy * step[1], 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            // Events from obtain are recycled once they have been dispatched.
            event.recycle();
        }
        // Lets a swiped row slide back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // With a zero offset, all four events land on the view's centre in window coordinates.
        drag(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0, 0);
    }

    @Test
    public void newestFirstInPagesOf20SwipeAndChipRelabelPullRefreshes() throws Exception {
        showTripsTabWithOwnTrips();
        // The first page holds 20 trips, newest first.
        assertEquals(20, loadedTripIds().size());
        assertEquals("OWN-0", loadedTripIds().get(0));
        assertEquals("OWN-19", loadedTripIds().get(19));

        // Scrolling down brings the next page.
        TestApp.idleUntil(() -> {
            // Scrolls 400 px on each poll so the list nears its end and asks for the next page;
            // the polling stops once all 25 trips are loaded.
            list.scrollBy(0, 400);
            return loadedTripIds().size() == 25;
        });
        assertEquals("OWN-24", loadedTripIds().get(24));
        // Returns to the top so the newest trip is bound at position 1 again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        // A swipe toggles Business to Leisure, on the server and in the row.
        View row = newestRow();
        // Starts 20 px from the window's left edge at the row's vertical centre and drags right by
        // half the row width.
        drag(main, 20, center(row), row.getWidth() / 2f, 0);
        TestApp.idleUntil(() -> "Leisure".equals(serverLabel("OWN-0")) && main.getString(R.string.trip_label_personal).equals(labelOf(newestRow())));
        assertEquals(main.getString(R.string.trip_label_personal), labelOf(newestRow()));

        // The chip opens the picker; Sport is sent and shown.
        tap(main, newestRow().findViewById(R.id.trip_label));
        // The latest dialog is the picker the chip opened.
        ListView picker = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Finds the Sport entry by its shown text rather than by a fixed index.
        for (int i = 0; i < picker.getCount(); i++) {
            if (main.getString(R.string.trip_label_sport).equals(picker.getItemAtPosition(i).toString())) {
                picker.performItemClick(null, i, i);
            }
        }
        TestApp.idleUntil(() -> "Sport".equals(serverLabel("OWN-0")) && main.getString(R.string.trip_label_sport).equals(labelOf(newestRow())));
        assertEquals(main.getString(R.string.trip_label_sport), labelOf(newestRow()));

        // Pulling the list down loads the first page again from the server.
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("trips")).stream()
                .filter(trip -> "OWN-0".equals(trip.get("id"))).forEach(trip -> trip.put("labels", "Holiday")));
        // Starts a third of the list's height above its centre and drags down by 0.6 of its
        // height; for a 900 px list centred at y = c, that runs from c − 300 to c + 240.
        drag(main, list.getWidth() / 2f, center(list) - list.getHeight() / 3f, 0, list.getHeight() * 0.6f);
        // The pull sets the spinner going; its end, which this host draws no frames for, calls the
        // list's refresh listener.
        assertTrue(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        trips.onRefresh();
        TestApp.idleUntil(() -> main.getString(R.string.trip_label_holiday).equals(labelOf(newestRow())));
        assertEquals(main.getString(R.string.trip_label_holiday), labelOf(newestRow()));
        // The refresh loads only the first page again, so the five second-page trips are no longer
        // in the adapter.
        assertEquals(20, loadedTripIds().size());
    }

    private static float center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Returns only the vertical centre, in window coordinates.
        return at[1] + view.getHeight() / 2f;
    }

    private static String labelOf(View row) {
        return ((TextView) row.findViewById(R.id.trip_label)).getText().toString();
    }
}
