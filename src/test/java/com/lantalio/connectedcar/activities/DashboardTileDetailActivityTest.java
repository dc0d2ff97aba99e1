/*
 * Robolectric tests for the battery, fault and fuel screens that dashboard tiles open. Each test
 * starts from a reset stub server, edits its data, starts the app to a signed-in dashboard, taps a
 * tile and checks the screen built from the intent it started. The static helpers are also used by
 * DriverSummaryActivityTest.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;

import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTileDetailActivityTest {

    @Before
    public void setUp() {
        // Keeps one test's server edits from reaching the next test.
        StubServer.reset();
    }

    /** Changes the first item of a list in the server's data: the member's car, its first fault or its first reading. */
    @SuppressWarnings("unchecked")
    public static void editFirst(String list, String key, Object value) {
        // The unchecked casts assume the named list holds maps; a missing or empty list makes this
        // throw.
        StubServer.edit(data -> ((Map<String, Object>) ((List<Object>) data.get(list)).get(0)).put(key, value));
    }

    /** The screen a dashboard tile opens, from the start of the app. */
    public static Intent tapTile(int tileId) throws Exception {
        MainActivity main = TestApp.dashboard();
        // Drops any activities the main screen started while loading, so the next one read is the
        // one the tile opens.
        shadowOf(main).clearNextStartedActivities();
        // Each tile shows once its own data has loaded.
        TestApp.idleUntil(() -> main.findViewById(tileId) != null);
        // If the tile has not appeared within idleUntil's 20 s, findViewById returns null and this
        // throws.
        main.findViewById(tileId).findViewById(R.id.active_root).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen and gives its loads a second of real time. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A fixed second of real time rather than a condition: work posted in that second runs,
        // later work does not.
        long end = System.currentTimeMillis() + 1000;
        TestApp.idleUntil(() -> System.currentTimeMillis() > end);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The fault list, opened from the dashboard's fault tile, once its rows are there. */
    public static ListView faultList() throws Exception {
        Activity faults = Robolectric.buildActivity(DashboardTileDetailActivity.class, tapTile(R.id.dash_tile_4)).setup().get();
        ListView list = faults.findViewById(android.R.id.list);
        // Waits until at least two rows are laid out.
        TestApp.idleUntil(() -> list.getChildCount() > 1);
        return list;
    }

    @Test
    public void batteryScreenShowsTheCarsBatteryStatus() throws Exception {
        // A battery label the app reads as faulty, which also shows the call-us button.
        editFirst("vehicles", "batteryStatus", "possibly faulty");
        Activity battery = open(DashboardTileDetailActivity.class, tapTile(R.id.dash_tile_1));

        assertEquals(battery.getString(R.string.battery_health_faulty_title), text(battery, R.id.battery_health_status_title));
        ImageView image = battery.findViewById(R.id.battery_health_status_image);
        assertEquals(R.drawable.battery_feature_fault, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(battery.findViewById(R.id.battery_health_call_us_button).isShown());
    }

    @Test
    public void batteryLabelsMapToTheirStatusAndAnUnknownReadingKeepsTheLastKnown() throws Exception {
        // The tile is tapped once; its intent reopens the screen after each server edit.
        Intent screen = tapTile(R.id.dash_tile_1);
        // Order matters: the labels "unknown" and "flat" come after "bad", so keeping the last
        // known status gives the faulty title for both; "GOOD" checks a label in another case.
        String[][] labelsAndTitles = {
                {"GOOD", "battery_health_good_title"},
                {"battery needs charging", "battery_health_charge_title"},
                {"low", "battery_health_charge_title"},
                {"bad", "battery_health_faulty_title"},
                {"unknown", "battery_health_faulty_title"},
                {"flat", "battery_health_faulty_title"}};
        for (String[] labelAndTitle : labelsAndTitles) {
            editFirst("vehicles", "batteryStatus", labelAndTitle[0]);
            Activity battery = open(DashboardTileDetailActivity.class, screen);
            // Resolves the expected string resource from its name at run time.
            int title = battery.getResources().getIdentifier(labelAndTitle[1], "string", battery.getPackageName());
            // The label is the assertion message, so a failure names the label that broke.
            assertEquals(labelAndTitle[0], battery.getString(title), text(battery, R.id.battery_health_status_title));
        }
    }

    @Test
    public void faultListShowsTheCurrentFaultsWithTheirCategory() throws Exception {
        // A C code, shown under the braking and steering category.
        editFirst("dtcs", "code", "C0035");
        ListView list = faultList();

        // Three entries: the edited fault, the P0420 fault and a warning-lights entry last.
        assertEquals(3, list.getCount());
        View first = list.getChildAt(0);
        assertEquals(list.getContext().getString(R.string.fault_code_braking_steering),
                ((TextView) first.findViewById(R.id.fault_list_item_title_textview)).getText().toString());
        assertEquals("C0035", ((TextView) first.findViewById(R.id.fault_list_item_code_textview)).getText().toString());
        assertEquals("P0420", ((TextView) list.getChildAt(1).findViewById(R.id.fault_list_item_code_textview)).getText().toString());
        assertEquals(list.getContext().getString(R.string.faults_current_faults_warning_lights_title),
                ((TextView) list.getChildAt(2).findViewById(R.id.fault_list_item_title_textview)).getText().toString());
    }

    @Test
    public void fuelScreenShowsTheLatestReading() throws Exception {
        // Removing the first reading makes the next one first, and that one is edited; 12.4 is
        // shown as 12% under the critical title.
        StubServer.edit(data -> ((List<?>) data.get("pids")).remove(0));
        editFirst("pids", "value", "12.4");
        Activity fuel = open(DashboardTileDetailActivity.class, tapTile(R.id.dash_tile_fuel_level));

        assertEquals(fuel.getString(R.string.fuel_level_title_critical), text(fuel, R.id.fuel_level_title));
        assertEquals("12% fuel left", text(fuel, R.id.fuel_level_message));
    }

    @Test
    public void fuelWithoutAReadingShowsNoData() throws Exception {
        // The tile is tapped while readings still exist, so the fuel tile is there; the readings
        // are cleared only before the detail screen loads.
        Intent screen = tapTile(R.id.dash_tile_fuel_level);
        StubServer.edit(data -> ((List<?>) data.get("pids")).clear());
        Activity fuel = open(DashboardTileDetailActivity.class, screen);

        assertEquals(fuel.getString(R.string.fuel_level_title_no_data), text(fuel, R.id.fuel_level_title));
    }

    @Test
    public void fuelReadingOutOfRangeKeepsTheFuelTileOff() throws Exception {
        // Puts 100.5 in the first reading; with that value the dashboard must show no fuel tile.
        StubServer.edit(data -> ((List<?>) data.get("pids")).remove(1));
        editFirst("pids", "value", "100.5");
        assertNull(TestApp.dashboard().findViewById(R.id.dash_tile_fuel_level));
    }
}
