/*
 * Checks that LeaderboardQuery reuses a driver filter's last fetch for other time ranges until ten
 * minutes have passed. Setup clears the StubServer's trips, adds one for the member's DRV-1001 at
 * eco 70 and one for DRV-2001 at eco 80, signs in and takes the query injected into a
 * LeaderboardScreen. myRank requests a leaderboard, waits for the callback and returns the
 * member's ranking, so changes to server data show only when the query fetches again.
 */
package com.lantalio.connectedcar.data.queries;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Leaderboard;
import com.lantalio.connectedcar.data.models.LeaderboardTimeFilterType;
import com.lantalio.connectedcar.data.models.LeaderboardVehicleFilterType;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.badges.LeaderboardFragment;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardQueryTest {

    /** The leaderboard screen's query, as the app injects it. */
    private static class LeaderboardScreen extends LeaderboardFragment {
        /**
         * Exposes the leaderboardQuery field the component fills in.
         */
        LeaderboardQuery query() {
            return leaderboardQuery;
        }
    }

    private LeaderboardQuery query;

    @Before
    @SuppressWarnings("unchecked")
    public void resetServer() throws Exception {
        StubServer.reset();
        // Two Golf drivers: the member (eco 70) behind DRV-2001 (eco 80).
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("trips")).clear());
        trip("DRV-1001", 70);
        trip("DRV-2001", 80);
        TestApp.signedInMember();
        LeaderboardScreen screen = new LeaderboardScreen();
        // The cast selects the inject overload for LeaderboardFragment, the one that fills
        // leaderboardQuery.
        ConnectedCarApplication.getInstance().getComponent().inject((LeaderboardFragment) screen);
        query = screen.query();
    }

    @Test
    public void eachDriverFilterIsFetchedAtMostEveryTenMinutesForAllTimeRanges() throws Exception {
        // First request for ALL: 70 behind 80 gives rank 2.
        assertEquals(2, myRank(LeaderboardTimeFilterType.LAST_7_DAYS, LeaderboardVehicleFilterType.ALL));

        // A new trip moves the member ahead, but all drivers were fetched less than 10 minutes ago.
        trip("DRV-1001", 100);
        // Only the time range changes, so the earlier ALL fetch answers and the new 100 is not
        // seen.
        assertEquals(2, myRank(LeaderboardTimeFilterType.LAST_30_DAYS, LeaderboardVehicleFilterType.ALL));
        LeaderboardVehicleFilterType.MODEL.setModel("Golf");
        // MODEL has no fetch yet, so it goes to the server and sees the 100 ahead of 80.
        assertEquals(1, myRank(LeaderboardTimeFilterType.LAST_30_DAYS, LeaderboardVehicleFilterType.MODEL));

        // Eleven minutes later all drivers are fetched again.
        ConnectedCarApplication.getAppContext().getSharedPreferences("leaderboard-subsystem-preferences", Context.MODE_PRIVATE)
                .edit().putLong("KEY_LAST_UPDATED-ALL", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11)).commit();
        // The ALL timestamp written eleven minutes back is past the ten-minute limit, so this
        // request fetches and finds the member first; commit stores it before the call.
        assertEquals(1, myRank(LeaderboardTimeFilterType.LAST_30_DAYS, LeaderboardVehicleFilterType.ALL));
    }

    private int myRank(LeaderboardTimeFilterType time, LeaderboardVehicleFilterType drivers) throws InterruptedException {
        // Holds the leaderboard or the failure reason; a failure makes the cast below throw,
        // failing the test.
        Object[] result = new Object[1];
        query.getLeaderboard(time, drivers, new ResultCallback2<Leaderboard, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(Leaderboard leaderboard, ResultToken token) {
                result[0] = leaderboard;
            }

            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken token) {
                result[0] = reason;
            }
        });
        TestApp.idleUntil(() -> result[0] != null);
        return ((Leaderboard) result[0]).myItem.ranking;
    }

    private static void trip(String driverId, int eco) {
        // Start times lie eco / 10 hours back, so 7, 8 and 10 hours for 70, 80 and 100, well
        // inside the 7- and 30-day ranges.
        StubServer.addTrip(driverId, Instant.now().minus(Duration.ofHours(eco / 10)), 20, 10000,
                Map.of("totalEcoScore", eco, "speedingScore", eco, "brakingScore", eco, "accelerationScore", eco, "idlingScore", eco));
    }
}
