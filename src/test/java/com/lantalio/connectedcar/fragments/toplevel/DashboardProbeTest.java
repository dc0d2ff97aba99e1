package com.lantalio.connectedcar.fragments.toplevel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardProbeTest {
    @Before
    public void setUp() { StubServer.reset(); ShadowLog.stream = System.out; }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-";
        String txt = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("PROBE " + indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " tag=" + v.getTag() + txt);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static android.app.Activity open(Intent i) throws Exception {
        android.app.Activity a = Robolectric.buildActivity((Class<? extends android.app.Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        TestApp.idleUntil(() -> false);
        System.out.println("PROBE3 ==== " + i);
        dump(a.getWindow().getDecorView(), "");
        return a;
    }

    @Test
    public void details() throws Exception {
        TestApp.signedInMember();
        Intent next = TestApp.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.idleUntil(() -> false);
        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        for (int id : new int[]{R.id.dash_tile_1, R.id.dash_tile_4, R.id.dash_tile_fuel_level}) {
            main.findViewById(id).findViewById(R.id.active_root).performClick();
            Intent i = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            android.app.Activity a = open(i);
            if (id == R.id.dash_tile_4) {
                androidx.recyclerview.widget.RecyclerView rv = null;
                java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>(); q.add(a.getWindow().getDecorView());
                while (!q.isEmpty()) { View v = q.poll(); if (v instanceof androidx.recyclerview.widget.RecyclerView) rv = (androidx.recyclerview.widget.RecyclerView) v; if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) q.add(((ViewGroup) v).getChildAt(k)); }
                System.out.println("PROBE3 rv=" + rv + " n=" + (rv == null ? -1 : rv.getChildCount()));
                if (rv != null) for (int k = 0; k < rv.getChildCount(); k++) {
                    rv.getChildAt(k).performClick();
                    Intent d = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
                    System.out.println("PROBE3 row " + k + " -> " + d + (d == null ? "" : " " + d.getExtras()));
                    if (d != null && k == 0) open(d);
                    if (d != null && k == rv.getChildCount() - 1) open(d);
                }
            }
        }
        main.findViewById(R.id.dash_odometer_tile).findViewById(R.id.active_root).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (android.app.Fragment x : main.getFragmentManager().getFragments()) if (x instanceof android.app.DialogFragment) {
            System.out.println("PROBE3 ==== dialog " + x);
            dump(((android.app.DialogFragment) x).getDialog().getWindow().getDecorView(), "");
        }
        open(new Intent(main, com.lantalio.connectedcar.activities.DriverSummaryActivity.class));
    }

    @Test
    public void probe() throws Exception {
        TestApp.signedInMember();
        Intent next = TestApp.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.idleUntil(() -> false);
        System.out.println("PROBE ---- dashboard");
        com.lantalio.connectedcar.data.models.DriverSummary ds = com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator.getInstance().getSummary();
        System.out.println("PROBE4 complete=" + com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator.getInstance().isComplete() + " prev=" + ds.previousScore + " cur=" + ds.currentScore + " avgT=" + ds.averageTime + " avgD=" + ds.averageDistance + " lT=" + ds.longestTime + " lD=" + ds.longestTrip + " bs=" + ds.bestSpeedScore + " bi=" + ds.bestIdleScore + " bb=" + ds.bestBrakingScore + " ba=" + ds.bestAccelerationScore);
        dump(main.getWindow().getDecorView(), "");
        int[] ids = {R.id.dash_tile_1, R.id.dash_tile_4, R.id.dash_tile_eco_score, R.id.dash_tile_last_trip, R.id.dash_tile_fuel_level,
            R.id.dash_tile_5, R.id.dash_tile_6, R.id.dash_tile_fitment, R.id.dash_tile_driver_summary, R.id.start_warning_tile, R.id.dash_odometer_tile,
            R.id.dashboard_map_view, R.id.dashboard_toolbar_car_status, R.id.dashboard_toolbar_call, R.id.dashboard_toolbar_name_car_layout};
        Intent first = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        System.out.println("PROBE2 first " + first);
        for (int id : ids) {
            View v = main.findViewById(id);
            String name = main.getResources().getResourceEntryName(id);
            if (v == null) { System.out.println("PROBE2 " + name + " not found"); continue; }
            View a = v.findViewById(R.id.active_root);
            if (v instanceof com.lantalio.connectedcar.views.AbstractDashboardTile) System.out.println("PROBE2 pre " + name + " active=" + ((com.lantalio.connectedcar.views.AbstractDashboardTile) v).isActive() + " hasL=" + (a != null && a.hasOnClickListeners()) + " locset=" + new com.lantalio.connectedcar.core.Settings(main).isDeviceLocationSet());
            (a != null ? a : v).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent started = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            android.app.Fragment f = null;
            for (android.app.Fragment x : main.getFragmentManager().getFragments()) if (x instanceof android.app.DialogFragment) f = x;
            System.out.println("PROBE2 " + name + " -> " + (started == null ? "-" : started + " " + started.getExtras()) + " dialog=" + f + " tab=" + main.bottomNavigation.getCurrentItem());
            if (f != null) { ((android.app.DialogFragment) f).dismiss(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
            if (main.bottomNavigation.getCurrentItem() != 0) { main.bottomNavigation.setCurrentItem(0); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
        }
    }
}
