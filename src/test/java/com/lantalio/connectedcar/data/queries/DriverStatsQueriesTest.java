/*
 * Checks the DriverStats ranges that DriverStatsQueries holds after refreshDriverStats has synced
 * with the StubServer. The member's seeded trips are removed and three added, 1, 3 and 40 days ago
 * with eco 60, 80 and 70. The query is taken from a StatsScreen after the app's component injects
 * it. Once the refresh callback reports success, each DriverStat range is read for its headline
 * score, its graph points and their order.
 */
package com.lantalio.connectedcar.data.queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.DriverStat;
import com.lantalio.connectedcar.data.models.DriverStats;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.driverstats.DriverStatsFragment;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The ranges of the eco-score screen, from the stats the server computes from the member's trips.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverStatsQueriesTest {

    /** The eco-score screen's query, as the app injects it. */
    private static class StatsScreen extends DriverStatsFragment {
        /**
         * Exposes the driverStatsQuery field the component fills in.
         */
        DriverStatsQueries queries() {
            return driverStatsQuery;
        }
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rangesGraphTheirDaysOrWeeksOldestFirstWithDaysWithoutTripsEmpty() throws Exception {
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("trips")).removeIf(trip -> "DRV-1001".equals(trip.get("driverId"))));
        ownTrip(1, 60);
        ownTrip(3, 80);
        ownTrip(40, 70);
        TestApp.signedInMember();
        StatsScreen screen = new StatsScreen();
        // The cast selects the inject overload for DriverStatsFragment, the one that fills
        // driverStatsQuery.
        ConnectedCarApplication.getInstance().getComponent().inject((DriverStatsFragment) screen);
        DriverStatsQueries queries = screen.queries();

        // Holds either the success value or the failure reason, so the check below fails on a
        // failure as well as on false.
        Object[] synced = new Object[1];
        queries.refreshDriverStats(new ResultCallback2<Boolean, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(Boolean graphs, ResultToken token) {
                synced[0] = graphs;
            }

            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
                synced[0] = reason;
            }
        });
        TestApp.idleUntil(() -> synced[0] != null);
        assertEquals(true, synced[0]);

        DriverStats week = queries.getDriverStats(DriverStat.STAT_7_DAY);
        // Only the trips 1 and 3 days ago fall in the week: (60 + 80) / 2 = 70.
        assertEquals(70, week.mainModel.ecoScore, 0.01);
        // One point per day, oldest first: the 80 from three days ago sits two places before the
        // 60 from one day ago, and days without trips hold null, not 0.
        assertEquals(Arrays.asList(null, null, null, null, 80.0, null, 60.0), ecoScores(week));
        assertOldestFirst(week);

        DriverStats month = queries.getDriverStats(DriverStat.STAT_30_DAY);
        assertEquals(30, month.graphModel.size());
        assertOldestFirst(month);

        DriverStats quarter = queries.getDriverStats(DriverStat.STAT_90_DAY);
        // Longer ranges are graphed in fewer points; the oldest one is expected to carry the 70 of
        // the trip 40 days ago.
        assertTrue(quarter.graphModel.size() <= 12);
        assertEquals(70, quarter.graphModel.get(0).ecoScore, 0.01);
        assertOldestFirst(quarter);

        DriverStats allTime = queries.getDriverStats(DriverStat.STAT_ALL);
        // All three trips count: (60 + 80 + 70) / 3 = 70, with no graph for this range.
        assertEquals(70, allTime.mainModel.ecoScore, 0.01);
        assertTrue(allTime.graphModel.isEmpty());

        DriverStats day = queries.getDriverStats(DriverStat.STAT_1_DAY);
        // The trip from exactly one day before falls outside this range, which leaves it empty.
        assertTrue(day.isEmpty());
        assertTrue(day.graphModel.isEmpty());
    }

    private static void ownTrip(int daysAgo, int eco) {
        // Every sub-score is set to the same eco value, so whichever of them a range reads gives
        // the same number.
        StubServer.addTrip("DRV-1001", Instant.now().minus(Duration.ofDays(daysAgo)), 20, 10000,
                Map.of("totalEcoScore", eco, "speedingScore", eco, "brakingScore", eco, "accelerationScore", eco, "idlingScore", eco));
    }

    private static List<Double> ecoScores(DriverStats stats) {
        List<Double> scores = new ArrayList<>();
        for (DriverStat stat : stats.graphModel) {
            scores.add(stat.ecoScore);
        }
        return scores;
    }

    /**
     * before is strict, so two points on one date also fail the check.
     */
    private static void assertOldestFirst(DriverStats stats) {
        for (int i = 1; i < stats.graphModel.size(); i++) {
            assertTrue(stats.graphModel.get(i - 1).date.before(stats.graphModel.get(i).date));
        }
    }
}
