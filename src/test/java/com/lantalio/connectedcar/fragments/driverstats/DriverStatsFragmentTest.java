/*
 * Checks the driver-stats tab of the main activity. The member's trips are replaced with two
 * seeded ones whose category scores sit at fixed offsets from the eco score. The test reads the
 * 7-day scores and graph, switches the graph by tapping the braking circle, and picks the 1-day
 * range to reach the empty state. It then picks the 30-day range from that empty state and finally
 * pages through the score-detail dialog. Whenever a score circle or title fades in, settle
 * advances the main looper's clock before the test reads the text.
 */
package com.lantalio.connectedcar.fragments.driverstats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreDetailDialogFragment;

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
public class DriverStatsFragmentTest {

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ecoScoreTabShowsEachRangesScoresGraphAndDetailPages() throws Exception {
        // The member's own trips: one 3 days ago, one 20 days ago, none in the last 24 hours.
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("trips")).removeIf(trip -> "DRV-1001".equals(trip.get("driverId"))));
        // This is the only trip inside 7 days. It gives an eco score of 85, a speed score of 85 −
        // 10 = 75, and 12000 m shown as "12 km".
        ownTrip(3, 85, 12000);
        // 20 days ago, so it counts only in the 30-day range.
        ownTrip(20, 65, 8000);
        TestApp.signedInMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();

        // Position 2 is the third item of the bottom navigation.
        main.bottomNavigation.getViewAtPosition(2).performClick();
        TestApp.idleUntil(() -> main.findViewById(R.id.driver_stats_loaded) != null
                && main.findViewById(R.id.driver_stats_loaded).isShown());
        View loaded = main.findViewById(R.id.driver_stats_loaded);
        settle();
        assertEquals(main.getString(R.string.stats_range_7day), text(loaded, R.id.driver_stats_selector_button_text));
        assertEquals("85", score(loaded, R.id.driver_stats_eco_circle));
        assertEquals("75", score(loaded, R.id.driver_stats_speed_circle));
        assertEquals("12 km", text(loaded, R.id.driver_stats_total_distance));
        BarChart graph = loaded.findViewById(R.id.driver_stats_graph);
        // The 7-day graph has one bar per day.
        assertEquals(7, graph.getBarData().getDataSets().get(0).getEntryCount());

        loaded.findViewById(R.id.driver_stats_brake_circle).performClick();
        assertEquals(main.getString(R.string.stats_graph_title_daily_braking), text(loaded, R.id.driver_stats_graph_title));

        // No trip falls in the last 24 hours, so the loaded layout gives way to the empty one. Its
        // message names the chosen range.
        chooseRange(loaded, R.id.driver_stats_selector_1day_item);
        View empty = main.findViewById(R.id.driver_stats_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.stats_partial_message_android, main.getString(R.string.stats_range_1day)),
                text(empty, R.id.driver_stats_empty_textView));

        // The selector is opened from the empty layout, which has its own selector.
        chooseRange(empty, R.id.driver_stats_selector_30day_item);
        settle();
        assertEquals(View.VISIBLE, loaded.getVisibility());
        // 75 is the plain mean of 85 and 65. A mean weighted by distance would give (85·12 + 65·8)
        // / 20 = 77.
        assertEquals("75", score(loaded, R.id.driver_stats_eco_circle));
        // Over 30 days the graph shows one bar per day, 30 in all.
        assertEquals(30, graph.getBarData().getDataSets().get(0).getEntryCount());

        // The hint opens the pages that explain each score, from the eco score on.
        loaded.findViewById(R.id.driver_stats_hint_layout).performClick();
        // Polls until the dialog shows a title. detailTitle returns "" until then.
        TestApp.idleUntil(() -> detailTitle(main).length() > 0);
        Dialog detail = ((EcoScoreDetailDialogFragment) main.getFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals(main.getString(R.string.eco_score_detail_overall_title), detailTitle(main));
        ViewPager pages = detail.findViewById(R.id.eco_score_view_pager);
        assertEquals(5, pages.getAdapter().getCount());
        // Page 0 is the overall score and page 1 is speeding, as the two title checks show.
        pages.setCurrentItem(1);
        settle();
        assertEquals(main.getString(R.string.eco_score_detail_speeding_title), detailTitle(main));
        assertEquals(main.getString(R.string.eco_score_detail_speeding_desc),
                text(pages.getChildAt(1), R.id.eco_score_statistic_detail_description));
    }

    /**
     * Category scores are offset from the eco score. For example, eco 85 gives speeding 75,
     * braking 65, acceleration 80 and idling 70.
     */
    private static void ownTrip(int daysAgo, int eco, int distance) {
        StubServer.addTrip("DRV-1001", Instant.now().minus(Duration.ofDays(daysAgo)), 30, distance,
                Map.of("totalEcoScore", eco, "speedingScore", eco - 10, "brakingScore", eco - 20,
                        "accelerationScore", eco - 5, "idlingScore", eco - 15));
    }

    private static void chooseRange(View layout, int item) throws InterruptedException {
        layout.findViewById(R.id.driver_stats_selector_layout).performClick();
        // Only checks that the latest dialog is showing. A selector dismissed by an earlier call
        // fails this check, so the wait still holds until the new one opens.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog selector = ShadowDialog.getLatestDialog();
        selector.findViewById(item).performClick();
        TestApp.idleUntil(() -> !selector.isShowing());
    }

    /** Lets the score circles and the title fade run to their end. */
    private static void settle() {
        // Moves the main looper's clock ahead by one second, so delayed animation steps run at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String detailTitle(MainActivity main) {
        EcoScoreDetailDialogFragment detail = (EcoScoreDetailDialogFragment) main.getFragmentManager().findFragmentByTag("");
        // Returns "" while the fragment or its dialog is absent, so a poll can call this before
        // the dialog exists.
        return detail == null || detail.getDialog() == null ? "" : text(detail.getDialog().getWindow().getDecorView(), R.id.eco_score_detail_title);
    }

    private static String score(View layout, int circle) {
        // Each score circle holds its own text view with the number.
        return text(layout.findViewById(circle), R.id.view_statistic_text_view);
    }

    private static String text(View layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }
}
