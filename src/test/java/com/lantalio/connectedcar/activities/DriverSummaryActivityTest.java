/*
 * Robolectric test that the dashboard's driver summary tile opens DriverSummaryActivity and that
 * the screen shows the category scores of the driver's trip. It uses the tile-tapping and
 * screen-opening helpers of DashboardTileDetailActivityTest.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.time.Instant;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DriverSummaryActivityTest {

    @Before
    public void setUp() {
        // Keeps trips added by other tests out of this one.
        StubServer.reset();
    }

    static String statistic(Activity activity, int id) {
        // Each score meter holds a view_statistic_text_view, and the helper reads that inner text.
        return ((TextView) activity.findViewById(id).findViewById(R.id.view_statistic_text_view)).getText().toString();
    }

    @Test
    public void summaryTileOpensTheDriversBestScores() throws Exception {
        // Adds a trip from two hours ago (7200 s) for DRV-1001, with four different category
        // scores, so each meter's value shows which score it reads.
        StubServer.addTrip("DRV-1001", Instant.now().minusSeconds(7200), 20, 15000, Map.of("totalEcoScore", 80,
                "speedingScore", 99, "brakingScore", 97, "accelerationScore", 96, "idlingScore", 95));
        Intent summary = DashboardTileDetailActivityTest.tapTile(R.id.dash_tile_driver_summary);
        // Checks the tile's target screen before opening it from the same intent.
        assertEquals(DriverSummaryActivity.class.getName(), summary.getComponent().getClassName());

        Activity activity = DashboardTileDetailActivityTest.open(DriverSummaryActivity.class, summary);
        assertEquals("99", statistic(activity, R.id.eco_score_score_meter_speed));
        assertEquals("97", statistic(activity, R.id.eco_score_score_meter_braking));
        assertEquals("96", statistic(activity, R.id.eco_score_score_meter_accelerating));
        assertEquals("95", statistic(activity, R.id.eco_score_score_meter_idling));
    }
}
