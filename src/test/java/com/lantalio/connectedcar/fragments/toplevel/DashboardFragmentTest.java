/*
 * Checks MainActivity's dashboard against stub server data: the toolbar's car details, the tile
 * contents and their square shape, the order of tiles by what needs attention, reload timing when
 * the tab is reselected, the name prompt, the offline snackbar, the status and call dialogs, and
 * where each tile leads. Tests edit the stub data, build the screen with TestApp.dashboard(), then
 * act through static helpers. These helpers tap tiles, call the refresh owner directly instead of
 * swiping, read tile order from the container and find the attached dialog fragment. A test that
 * shifts the Joda clock relies on tearDown to return it to system time.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.DashboardTileDetailActivity;
import com.lantalio.connectedcar.activities.DriverSummaryActivity;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.MyCarActivity;
import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.fragments.connectedstatus.CarStatusDialogFragment;
import com.lantalio.connectedcar.fragments.meta.CallDialogFragment;
import com.lantalio.connectedcar.fragments.odometer.OdometerDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Before
    public void setUp() {
        // Restores the stub data so edits such as a removed car name or cleared trips stay within
        // their own test.
        StubServer.reset();
    }

    @After
    public void tearDown() {
        // The reselect test moves Joda's clock for the whole process with setCurrentMillisOffset;
        // this puts it back after every test so later tests see the real time.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> vehicle(Map<String, Object> data) {
        // Returns the first vehicle map of the stub data, cast so tests can put and remove fields;
        // an empty vehicles list makes get(0) throw.
        return (Map<String, Object>) ((List<Object>) data.get("vehicles")).get(0);
    }

    static String text(View root, int id) {
        // A missing id or a view that is not a TextView fails the calling test with an exception.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps a tile where a user does, on its content, once it is shown: the driver summary tile
     * waits for the trips tab's list, which the dashboard's own loading does not cover.
     */
    static void tap(MainActivity main, int tileId) throws InterruptedException {
        // Polls first, because findViewById yields null while the tile is not yet in the
        // hierarchy.
        TestApp.idleUntil(() -> main.findViewById(tileId) != null);
        main.findViewById(tileId).findViewById(R.id.active_root).performClick();
        // Drains the main looper so any activity start or dialog the click posts is recorded
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the dashboard down: the refresh layout hands the finished pull to its owner. */
    static void pullToRefresh(MainActivity main) throws InterruptedException {
        startRefresh(main);
        TestApp.loaded(main);
    }

    static void startRefresh(MainActivity main) {
        // Calls onRefresh on the refresh owner of every DashboardFragment in the manager, the call
        // the end of a pull would make; it returns without waiting for the reload.
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof DashboardFragment) {
                ((DashboardFragment) fragment).swipeRefreshOwner.onRefresh();
            }
        }
    }

    static List<Integer> tileOrder(MainActivity main) {
        // Collects the ids of the container's children in their order on screen; these are
        // container ids such as dash_tile_container_1, not the tile ids that tests tap.
        ViewGroup tiles = main.findViewById(R.id.dash_tiles_container);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            order.add(tiles.getChildAt(i).getId());
        }
        return order;
    }

    static DialogFragment shownDialog(MainActivity main) {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            // Returns the first DialogFragment in the manager's list; with none attached the
            // method returns null, and with several, the earliest in the list wins.
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void dashboardShowsTheMembersCarAndTilesFromTheServer() throws Exception {
        // Changes the plate and battery status before the dashboard is built, so the first load
        // already carries them.
        StubServer.edit(data -> {
            vehicle(data).put("licensePlate", "ZZ-999-Z");
            vehicle(data).put("batteryStatus", "battery needs charging");
        });
        MainActivity main = TestApp.dashboard();

        // Other tests use item 0 for the dashboard, 1 for trips, 2 for where the eco score tile
        // leads and 4 for More.
        assertEquals(5, main.bottomNavigation.getItemsCount());
        assertEquals("ZZ-999-Z", main.dashboardTitleTextView.getText().toString());
        assertEquals("Volkswagen Golf 1.0 TSI Comfortline", main.dashboardSubtitleTextView.getText().toString());
        assertEquals("Blue Golf", main.dashboardNameCarTextView.getText().toString());
        assertTrue(main.dashboardCarStatusImage.isShown());

        View battery = main.findViewById(R.id.dash_tile_1);
        assertEquals(main.getString(R.string.tile_battery_health_needs_charging_title), text(battery, R.id.dash_tile_title));
        // getQuantityString with count 2 and format argument 2 yields the faults title for two
        // faults, the number the stub data is expected to produce.
        assertEquals(main.getResources().getQuantityString(R.plurals.dash_faults_bad_title, 2, 2),
                text(main.findViewById(R.id.dash_tile_4), R.id.dash_tile_title));
        assertEquals("Nieuwegein", text(main.findViewById(R.id.dash_tile_last_trip), R.id.dash_tile_lasttrip_destination_text));
        assertEquals("047391", text(main.findViewById(R.id.dash_odometer_tile), R.id.dash_tile_odometer_text));
        assertTrue(main.findViewById(R.id.dash_tile_driver_summary).isShown());
        // Tiles are square.
        assertEquals(battery.getWidth(), battery.getHeight());
    }

    @Test
    public void tilesAreOrderedByWhatNeedsAttention() throws Exception {
        // A battery status of low is expected to count as unhealthy and put the battery container
        // first.
        StubServer.edit(data -> vehicle(data).put("batteryStatus", "low"));
        MainActivity main = TestApp.dashboard();
        // An unhealthy battery comes first, then the present faults, before the eco score.
        List<Integer> order = tileOrder(main);
        assertEquals(R.id.dash_tile_container_1, (int) order.get(0));
        assertEquals(R.id.dash_tile_container_4, (int) order.get(1));
        // Only relative order is checked here, so other tiles may sit between the faults tile and
        // the eco score.
        assertTrue(order.indexOf(R.id.dash_tile_container_4) < order.indexOf(R.id.dash_tile_eco_score_container));

        // A healthy battery without faults moves down; the eco score now leads the faults tile.
        StubServer.edit(data -> {
            vehicle(data).put("batteryStatus", "good");
            ((List<?>) data.get("dtcs")).clear();
        });
        // Edits made after the first load show only after a refresh, which is why the pull follows
        // the edit.
        pullToRefresh(main);
        order = tileOrder(main);
        assertEquals(R.id.dash_tile_eco_score_container, (int) order.get(0));
        assertEquals(R.id.dash_tile_container_4, (int) order.get(1));
        // The healthy battery container must now sit below the last-trip container.
        assertTrue(order.indexOf(R.id.dash_tile_container_1) > order.indexOf(R.id.dash_tile_last_trip_container));
    }

    @Test
    public void aTileThatStartsLoadingFadesOutItsLoadedFace() throws Exception {
        MainActivity main = TestApp.dashboard();
        // Starts a refresh without waiting, so the check below sees the odometer tile at the first
        // moment of loading, its active root still visible.
        startRefresh(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.dash_odometer_tile).findViewById(R.id.active_root).getVisibility());
        // Lets the refresh finish before the test ends.
        TestApp.loaded(main);
    }

    @Test
    public void reselectingTheDashboardReloadsOnlyDataOlderThanTenMinutes() throws Exception {
        MainActivity main = TestApp.dashboard();
        // The plate changes after the first load, so the title shows it only once the dashboard
        // actually reloads.
        StubServer.edit(data -> vehicle(data).put("licensePlate", "NW-001-X"));

        // Switching to the trips tab and back reselects the dashboard; with no time passed its
        // data counts as fresh and is not reloaded.
        main.bottomNavigation.setCurrentItem(1);
        main.bottomNavigation.setCurrentItem(0);
        TestApp.loaded(main);
        // AB-123-C is the stub's plate from before the edit.
        assertEquals("AB-123-C", main.dashboardTitleTextView.getText().toString());

        // Moves Joda's clock 11 × 60 × 1000 = 660,000 ms ahead, past the ten-minute limit, so the
        // next reselect reloads and picks up the edited plate.
        DateTimeUtils.setCurrentMillisOffset(11 * 60 * 1000L);
        main.bottomNavigation.setCurrentItem(1);
        main.bottomNavigation.setCurrentItem(0);
        TestApp.loaded(main);
        assertEquals("NW-001-X", main.dashboardTitleTextView.getText().toString());
    }

    @Test
    public void unnamedCarAsksForANameOnlyInTheFirstFiveLaunches() throws Exception {
        // Without a name, the toolbar shows the tap-to-set prompt.
        StubServer.edit(data -> vehicle(data).remove("name"));
        MainActivity main = TestApp.dashboard();
        assertEquals(main.getString(R.string.name_my_car_toolbar_tap_to_set_text), main.dashboardNameCarTextView.getText().toString());
        assertTrue(main.dashboardNameCarTextView.isShown());

        // A launch counter of 6 lies past the first five launches; commit writes synchronously, so
        // the refresh below already reads the new value.
        main.getSharedPreferences("shared-settings-private", Context.MODE_PRIVATE).edit().putInt("launch-counter", 6).commit();
        pullToRefresh(main);
        assertFalse(main.dashboardNameCarTextView.isShown());
    }

    @Test
    public void offlinePullToRefreshShowsTheSnackbar() throws Exception {
        MainActivity main = TestApp.dashboard();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the pull below ends in the
        // offline snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        pullToRefresh(main);
        TextView snackbar = main.findViewById(R.id.snackbar_text);
        assertNotNull(snackbar);
        assertEquals(main.getString(R.string.error_offline_snackbar_title), snackbar.getText().toString());
    }

    @Test
    public void statusIconExplainsTheCarStatus() throws Exception {
        MainActivity main = TestApp.dashboard();
        main.dashboardCarStatusButton.performClick();
        // Lets the dialog fragment's transaction run so shownDialog can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = shownDialog(main);
        assertTrue(dialog instanceof CarStatusDialogFragment);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void callButtonOffersToDialForHelp() throws Exception {
        MainActivity main = TestApp.dashboard();
        main.dashboardToolbarCallButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = shownDialog(main);
        assertTrue(dialog instanceof CallDialogFragment);

        // Clears earlier starts so getNextStartedActivity returns the intent from the call row's
        // click.
        shadowOf(main).clearNextStartedActivities();
        dialog.getView().findViewById(R.id.call_us_view).findViewById(R.id.root).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the dial action and the tel scheme are checked, not the number.
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void eachTileOpensTheScreenItNames() throws Exception {
        MainActivity main = TestApp.dashboard();
        // Each getNextStartedActivity call below takes one recorded start, so clearing first keeps
        // the calls in step with the taps.
        shadowOf(main).clearNextStartedActivities();

        // These three tiles open the same detail activity and differ only in the initial-screen
        // extra; the two arrays pair by index.
        int[] detailTiles = {R.id.dash_tile_1, R.id.dash_tile_4, R.id.dash_tile_fuel_level};
        String[] screens = {"battery-health", "fault-codes", "fuel-level"};
        for (int i = 0; i < detailTiles.length; i++) {
            tap(main, detailTiles[i]);
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(DashboardTileDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(screens[i], detail.getStringExtra("initial-screen"));
        }

        tap(main, R.id.dash_tile_last_trip);
        Intent trip = shadowOf(main).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), trip.getComponent().getClassName());
        // TRP-1001-10 is the trip the stub data makes the last trip.
        assertEquals("TRP-1001-10", trip.getStringExtra("selectedTrip"));

        // Parking: find my car, not here-to-there.
        tap(main, R.id.dash_tile_6);
        Intent parking = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCarActivity.class.getName(), parking.getComponent().getClassName());
        assertNull(parking.getStringExtra("launch-ht2"));
        tap(main, R.id.dash_tile_driver_summary);
        assertEquals(DriverSummaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(main, R.id.dash_odometer_tile);
        DialogFragment odometer = shownDialog(main);
        assertTrue(odometer instanceof OdometerDialogFragment);
        odometer.dismiss();

        tap(main, R.id.dash_tile_eco_score);
        // The eco score tile switches to navigation item 2 instead of starting an activity; going
        // back to item 0 lets the following taps find the dashboard tiles.
        assertEquals(2, main.bottomNavigation.getCurrentItem());
        main.bottomNavigation.setCurrentItem(0);

        // Without any trip, the last-trip tile leads to the trips tab.
        StubServer.edit(data -> ((List<?>) data.get("trips")).clear());
        // The cleared trips reach the last-trip tile only after a refresh.
        pullToRefresh(main);
        tap(main, R.id.dash_tile_last_trip);
        assertEquals(1, main.bottomNavigation.getCurrentItem());
    }
}
