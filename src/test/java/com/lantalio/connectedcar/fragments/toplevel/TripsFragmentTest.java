package com.lantalio.connectedcar.fragments.toplevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.data.models.Trip;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TripsFragmentTest {

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @SuppressWarnings("unchecked")
    static void addTrips(int n) {
        StubServer.edit(data -> {
            List<Object> trips = (List<Object>) data.get("trips");
            for (int i = 0; i < n; i++) {
                Map<String, Object> t = new HashMap<>();
                long start = System.currentTimeMillis() - (200L + i) * 24 * 3600_000L;
                t.put("id", "OWN-" + i);
                t.put("driverId", "DRV-1001");
                t.put("vehicleId", "VEH-1001");
                t.put("complete", true);
                t.put("startTimestamp", Instant.ofEpochMilli(start).toString());
                t.put("endTimestamp", Instant.ofEpochMilli(start + 1800_000).toString());
                t.put("distance", 10000 + i);
                t.put("labels", "Business");
                trips.add(t);
            }
        });
    }

    static void dump(RecyclerView list) {
        System.out.println("ITEMS " + list.getAdapter().getItemCount() + " children " + list.getChildCount() + " h=" + list.getHeight() + " trips in db=" + new Select().from(Trip.class).count());
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            TextView t = c.findViewById(R.id.trip_list_item_title);
            TextView l = c.findViewById(R.id.trip_label);
            TextView h = c.findViewById(R.id.section_header_text_view);
            System.out.println("ROW " + i + " pos=" + list.getChildAdapterPosition(c) + " top=" + c.getTop() + " h=" + c.getHeight() + " " + (t == null ? "" : t.getText()) + " | " + (l == null ? "" : l.getText()) + " | " + (h == null ? "" : h.getText()));
        }
    }

    static void touch(Activity a, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        a.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    static int[] center(View v) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return new int[]{loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2};
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void explore() throws Exception {
        addTrips(25);
        TestApp.signedInMember();
        Intent next = TestApp.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.bottomNavigation.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TripsFragment trips = null;
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) if (f instanceof TripsFragment) trips = (TripsFragment) f;
        RecyclerView list = trips.getView().findViewById(R.id.recycler_view);
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        dump(list);
        for (int k = 0; k < 30; k++) { list.scrollBy(0, 300); settle(); }
        dump(list);
        list.scrollToPosition(1);
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dump(list);
        // swipe first trip row
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.trip_label) != null) { row = list.getChildAt(i); break; }
        int pos = list.getChildAdapterPosition(row);
        System.out.println("SWIPE pos " + pos + " trip " + trips.tripListAdapter.getTrip(pos).tripId + " " + trips.tripListAdapter.getTrip(pos).labels);
        int[] c = center(row);
        long down = SystemClock.uptimeMillis();
        touch(main, MotionEvent.ACTION_DOWN, 20, c[1], down);
        touch(main, MotionEvent.ACTION_MOVE, 60, c[1], down);
        touch(main, MotionEvent.ACTION_MOVE, 20 + row.getWidth() / 2f, c[1], down);
        touch(main, MotionEvent.ACTION_UP, 20 + row.getWidth() / 2f, c[1], down);
        settle();
        dump(list);
        System.out.println("AFTER SWIPE " + trips.tripListAdapter.getTrip(pos).labels);
        // tap chip
        Intent w; while ((w = shadowOf(main).getNextStartedActivity()) != null) System.out.println("STARTED BEFORE " + w);
        row = list.findViewHolderForAdapterPosition(pos).itemView;
        View chip = row.findViewById(R.id.trip_label);
        android.graphics.Rect gr = new android.graphics.Rect(); chip.getGlobalVisibleRect(gr);
        System.out.println("FG tx " + row.findViewById(R.id.foreground).getTranslationX() + " chip rect " + gr + " shown " + chip.isShown() + " center " + java.util.Arrays.toString(center(chip)));
        c = center(chip);
        down = SystemClock.uptimeMillis();
        touch(main, MotionEvent.ACTION_DOWN, c[0], c[1], down);
        touch(main, MotionEvent.ACTION_UP, c[0], c[1], down);
        settle();
        while ((w = shadowOf(main).getNextStartedActivity()) != null) System.out.println("STARTED AFTER CHIP " + w);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + (d == null ? "" : d.isShowing()));
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            android.widget.ListView lv = ((androidx.appcompat.app.AlertDialog) d).getListView();
            System.out.println("LIST " + lv.getCount());
            lv.performItemClick(lv.getChildAt(3), 3, 3);
            settle();
        }
        dump(list);
        System.out.println("AFTER CHIP " + trips.tripListAdapter.getTrip(pos).labels);
        // row click
        row = list.findViewHolderForAdapterPosition(pos).itemView;
        c = center(row.findViewById(R.id.trip_list_item_title));
        down = SystemClock.uptimeMillis();
        touch(main, MotionEvent.ACTION_DOWN, c[0], c[1], down);
        touch(main, MotionEvent.ACTION_UP, c[0], c[1], down);
        settle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        System.out.println("DETAIL " + detail);
        TripDetailActivity da = Robolectric.buildActivity(TripDetailActivity.class, detail).setup().get();
        settle();
        for (int id : new int[]{R.id.trip_detail_distance, R.id.trip_detail_idle_time, R.id.trip_detail_start_time, R.id.trip_detail_end_time, R.id.trip_detail_start_location, R.id.trip_detail_end_location, R.id.trip_detail_average_speed, R.id.trip_detail_fuel_consumption, R.id.trip_label, R.id.toolbar_title, R.id.toolbar_subtitle}) {
            View v = da.findViewById(id);
            System.out.println("DV " + da.getResources().getResourceEntryName(id) + " = " + (v instanceof TextView ? ((TextView) v).getText() : v));
        }
        com.lantalio.connectedcar.fragments.tripdetail.TripDetailOverviewFragment ov = (com.lantalio.connectedcar.fragments.tripdetail.TripDetailOverviewFragment) da.getFragmentManager().findFragmentByTag("overview-fragment");
        View tab1 = ((android.view.ViewGroup) ov.tabs.getChildAt(0)).getChildAt(1);
        System.out.println("EVENTS tab enabled? " + tab1.isEnabled() + " events " + ov.tripEvents + " coords " + new Select().from(com.lantalio.connectedcar.data.models.Coordinate.class).count());
        // relabel in detail
        da.findViewById(R.id.trip_label).performClick();
        settle();
        Dialog d2 = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG2 " + d2);
        if (d2 instanceof androidx.appcompat.app.AlertDialog) {
        android.widget.ListView lv2 = ((androidx.appcompat.app.AlertDialog) d2).getListView();
        lv2.performItemClick(lv2.getChildAt(0), 0, 0);
        }
        settle(); settle();
        System.out.println("DETAIL LABEL " + ((TextView) da.findViewById(R.id.trip_label)).getText() + " sub " + ((TextView) da.findViewById(R.id.toolbar_subtitle)).getText() + " trip " + ov.trip.labels);
        tab1.performClick();
        settle();
        System.out.println("EVENTS FRAG " + da.getFragmentManager().findFragmentByTag("events-fragment"));
        View el = da.findViewById(R.id.events_list);
        System.out.println("EVENTS LIST " + el + (el instanceof RecyclerView ? " items " + ((RecyclerView) el).getAdapter() : ""));
        // back to list
        da.finish();
        settle();
        dump(list);
        // export
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.export_trip_button));
        Intent ex = shadowOf(main).getNextStartedActivity();
        System.out.println("EXPORT " + ex + " trips-available " + android.preference.PreferenceManager.getDefaultSharedPreferences(main).getAll());
        Activity ea = Robolectric.buildActivity(com.lantalio.connectedcar.activities.TripExportActivity.class, ex).setup().get();
        System.out.println("EXPORT main " + ea.findViewById(R.id.main_layout).getVisibility() + " empty " + ea.findViewById(R.id.empty_layout).getVisibility());
    }
}
