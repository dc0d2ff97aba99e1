/*
 * Checks the leaderboard tab of the main activity against the stub server, after replacing all
 * trips with five seeded ones so that every rank can be worked out by hand. The test opens the
 * tab, reads the loaded table, then changes the driver filter and then the time filter through
 * their selector dialogs, checking the visible rows after each change. The helper choose opens a
 * filter's dialog and taps one item. The helper rows flattens the three row views into one string,
 * so each check is a single string comparison.
 */
package com.lantalio.connectedcar.fragments.badges;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardFragmentTest {

    @Before
    public void resetServer() {
        // Reset before each test, because the test below rewrites the stub's trip list.
        StubServer.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void achieveTabRanksTheMemberAmongAllDriversOrDriversOfTheSameModelPerPeriod() throws Exception {
        // Only the trips seeded below count, so ranks depend on nothing else in the stub data.
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("trips")).clear());
        trip("DRV-1001", 2, 70, 10000);    // the member, in a Golf
        // 40 × 24 hours is 40 days ago, outside the 7-day range but inside the 90-day one. Its
        // 50000 only shows once the 90-day filter is chosen: 10 km + 50 km = 60 km.
        trip("DRV-1001", 40 * 24, 100, 50000);
        // Ranks follow the eco score, not the distance. In the 7-day range the order 84, 80, 70,
        // 60 gives Silver Arrow 1, Yaris 2, You 3 and Little Polo 4.
        trip("DRV-2001", 5, 84, 20000);    // Golf "Silver Arrow"
        trip("DRV-1002", 3, 80, 30000);    // Yaris
        trip("DRV-2003", 30, 60, 5000);    // Polo "Little Polo"
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();

        main.bottomNavigation.getViewAtPosition(3).performClick();
        // A first rank of "2" means the rows hold ranked data. The table shows the three rows
        // around the member, which are ranks 2 to 4 here.
        TestApp.idleUntil(() -> main.findViewById(R.id.loaded_leaderboard) != null
                && main.findViewById(R.id.loaded_leaderboard).isShown() && rows(main).startsWith("2"));
        assertEquals(main.getString(R.string.leaderboard_7_days), text(main, R.id.time_filter));
        assertEquals(main.getString(R.string.leaderboard_filter_alldrivers), text(main, R.id.driver_filter));
        assertEquals("2 Driver Yaris 30 km | 3 You 10 km | 4 Driver Little Polo 5 km", rows(main));

        // The custom item limits the board to drivers of the member's model. Only two Golf drivers
        // exist, so there are only two rows.
        choose(main, R.id.driver_filter_container, R.id.leaderboard_driver_filter_selector_custom_driver_item);
        TestApp.idleUntil(() -> rows(main).startsWith("1"));
        assertEquals(main.getString(R.string.leaderboard_driver_filter_title, "Golf"), text(main, R.id.driver_filter));
        assertEquals("1 Driver Silver Arrow 20 km | 2 You 10 km", rows(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.trophy_third).getVisibility());

        // Over 90 days the member's score of 100 counts as well. This lifts the member above
        // Silver Arrow's 84.
        choose(main, R.id.time_filter_container, R.id.leaderboard_time_filter_selector_90day_item);
        TestApp.idleUntil(() -> rows(main).startsWith("1 You"));
        assertEquals(main.getString(R.string.leaderboard_90_days), text(main, R.id.time_filter));
        assertEquals("1 You 60 km | 2 Driver Silver Arrow 20 km", rows(main));
    }

    /**
     * Sets all five category scores to the same eco value, and gives each trip a start time
     * relative to now.
     */
    private static void trip(String driverId, int hoursAgo, int eco, int distance) {
        StubServer.addTrip(driverId, Instant.now().minus(Duration.ofHours(hoursAgo)), 20, distance,
                Map.of("totalEcoScore", eco, "speedingScore", eco, "brakingScore", eco, "accelerationScore", eco, "idlingScore", eco));
    }

    private static void choose(MainActivity main, int filter, int item) throws InterruptedException {
        // Remembers the last dialog, so the wait below can tell a newly opened selector from one
        // that an earlier call left behind.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(filter).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog selector = ShadowDialog.getLatestDialog();
        selector.findViewById(item).performClick();
        // Waits for the dismissal, so the next wait polls the updated table and not a dialog still
        // on screen.
        TestApp.idleUntil(() -> !selector.isShowing());
    }

    /** The visible rows of the table: rank, name and distance. */
    private static String rows(MainActivity main) {
        StringBuilder rows = new StringBuilder();
        for (int row : new int[] {R.id.leaderboard_loaded_top_item_view, R.id.leaderboard_loaded_middle_item_view,
                R.id.leaderboard_loaded_bottom_item_view}) {
            View item = main.findViewById(row);
            // Hidden rows are skipped. Two visible rows give "1 Driver Silver Arrow 20 km | 2 You
            // 10 km", with " | " placed only between rows.
            if (item != null && item.getVisibility() == View.VISIBLE) {
                rows.append(rows.length() == 0 ? "" : " | ").append(text(item, R.id.leaderboard_item_position)).append(' ')
                        .append(text(item, R.id.leaderboard_item_label)).append(' ').append(text(item, R.id.leaderboard_item_distance));
            }
        }
        return rows.toString();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(View layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }
}
