/*
 * Serves a leaderboard for one time window and vehicle filter, backed by a 10-minute cache in the
 * local database. getLeaderboard waits for the driver id and calls fetchLeaderboard. While the
 * per-filter timestamp in shared preferences is fresh, fetchLeaderboard returns the stored
 * leaderboard. Otherwise it fetches every time window for that filter, replaces the stored items
 * in one transaction, records the user's rank movement through saveDriverItems, and rebuilds the
 * answer with findLeaderboard. When the network or the response fails, a stored leaderboard is
 * returned if one exists. initialize wipes the cache.
 */
package com.lantalio.connectedcar.data.queries;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoLeaderboard;
import com.lantalio.connectedcar.api.models.dto.DtoLeaderboardContainer;
import com.lantalio.connectedcar.api.models.dto.DtoLeaderboardDriverItem;
import com.lantalio.connectedcar.api.service.LeaderboardService;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.data.models.Leaderboard;
import com.lantalio.connectedcar.data.models.LeaderboardItem;
import com.lantalio.connectedcar.data.models.LeaderboardRankItem;
import com.lantalio.connectedcar.data.models.LeaderboardRankItems;
import com.lantalio.connectedcar.data.models.LeaderboardTimeFilterType;
import com.lantalio.connectedcar.data.models.LeaderboardVehicleFilterType;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import retrofit2.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LeaderboardQuery {

    /**
     * Unit that isCacheFresh converts the cache age into before comparing it with 10.
     */
    private static final TimeUnit cacheTimeUnit = TimeUnit.MINUTES;
    private final LeaderboardService leaderboardService;
    private final WorkExecutor workExecutor;
    private final AuthenticationManager authenticationManager;
    private final ApiErrorParser errorParser;

    public LeaderboardQuery(ApiServiceFactory serviceFactory, AuthenticationManager authenticationManager,
                            ApiErrorParser apiErrorParser, WorkExecutor workExecutor) {
        this.workExecutor = workExecutor;
        leaderboardService = serviceFactory.create(LeaderboardService.class);
        this.authenticationManager = authenticationManager;
        this.errorParser = apiErrorParser;
    }

    @Nullable
    private Leaderboard findLeaderboard(String driverId, LeaderboardTimeFilterType timeType, LeaderboardVehicleFilterType vehicleFilterType) {

        List<LeaderboardItem> leaderboard = new Select().from(LeaderboardItem.class)
                .where("time_type = " + timeType.ordinal())
                .and("vehicle_type = " + vehicleFilterType.ordinal())
                .execute();

        if (leaderboard.size() > 0) {
            // At most three rows ranked 1 to 3, used as the podium part of the answer.
            List<LeaderboardItem> top3 = new Select().from(LeaderboardItem.class)
                    .where("ranking <= 3")
                    .and("time_type = " + timeType.ordinal())
                    .and("vehicle_type = " + vehicleFilterType.ordinal())
                    .limit(3)
                    .execute();

            LeaderboardItem myItem = new Select().from(LeaderboardItem.class)
                    .where("driverId = ?", driverId)
                    .and("time_type = " + timeType.ordinal())
                    .and("vehicle_type = " + vehicleFilterType.ordinal())
                    .executeSingle();

            if (top3 != null && myItem != null) {
                Leaderboard leaderboardResponse = new Leaderboard();
                leaderboardResponse.topItems = top3.toArray(new LeaderboardItem[]{});
                leaderboardResponse.myItem = myItem;

                // If the user is ranked 2 or better, the whole stored leaderboard is used
                if (myItem.ranking <= 2) {
                    leaderboardResponse.leaderboardArray = leaderboard.toArray(new LeaderboardItem[]{});
                }

                // Otherwise the personal leaderboard holds the user and the drivers ranked directly above and below
                else {
                    // For a user ranked 5 this selects ranks 4 to 6. For a user in last place only
                    // the rank above and the user's own rank exist.
                    List<LeaderboardItem> neighbours = new Select().from(LeaderboardItem.class)
                            .where("ranking >= " + (myItem.ranking - 1))
                            .and("ranking <= " + (myItem.ranking + 1))
                            .and("time_type = " + timeType.ordinal())
                            .and("vehicle_type = " + vehicleFilterType.ordinal())
                            .limit(3)
                            .execute();

                    // Always three slots. Any slot with no neighbour found stays null.
                    leaderboardResponse.leaderboardArray = new LeaderboardItem[3];

                    int count = 0;

                    while (count < neighbours.size()) {
                        leaderboardResponse.leaderboardArray[count] = neighbours.get(count);
                        count++;
                    }
                }
                return leaderboardResponse;
            }
        }
        return null;
    }

    // Clears the stored leaderboard preferences and items
    public static void initialize() {
        // Clearing the whole preferences file removes every KEY_LAST_UPDATED timestamp, so the
        // next fetch for any filter reads -1 and goes to the network. LeaderboardRankItem rows are
        // not deleted, so rank movement keeps its earlier baseline.
        Context context = ConnectedCarApplication.getAppContext();
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("leaderboard-subsystem-preferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
        new Delete().from(LeaderboardItem.class).execute();
    }


    /**
     * Saves one LeaderboardItem per driver row. For the row matching driverId, it also records the
     * user's rank for this window and filter as a LeaderboardRankItem, along with the movement
     * since the last stored rank. Runs inside fetchLeaderboard's transaction, after that filter's
     * old rows were deleted.
     */
    private void saveDriverItems(LeaderboardRankItems rankItems, String driverId, LeaderboardTimeFilterType timeType, LeaderboardVehicleFilterType vehicleFilterType, List<DtoLeaderboardDriverItem> driverItems) {
        for (DtoLeaderboardDriverItem item : driverItems) {
            LeaderboardItem.parseDto(timeType, vehicleFilterType, item).save();

            if (item.driverId != null && item.driverId.equals(driverId)) {
                LeaderboardRankItem currentItem = rankItems.getRankingItem(vehicleFilterType, timeType);
                Model saveItem = null;
                // First rank seen for this pair: stored as STATIC with a change of 0.
                if (currentItem == null) {
                    saveItem = new LeaderboardRankItem(
                            timeType, vehicleFilterType, item.ranking, System.currentTimeMillis(), 0, LeaderboardRankItem.Direction.STATIC.ordinal());
                } else {
                    // An unchanged rank keeps the existing rank item, with its earlier timestamp
                    // and movement.
                    if (currentItem.ranking == item.ranking) continue;
                    LeaderboardRankItem.Direction rankDirection = LeaderboardRankItem.Direction.STATIC;
                    if (currentItem.ranking < item.ranking) rankDirection = LeaderboardRankItem.Direction.DOWN;
                    else if (currentItem.ranking > item.ranking) rankDirection = LeaderboardRankItem.Direction.UP;

                    // The change is always positive and the direction carries the sign. For
                    // example, stored rank 7 and new rank 4 give UP with a change of 3, while
                    // stored rank 4 and new rank 7 give DOWN with a change of 3.
                    int change = 0;
                    switch (rankDirection) { // down means moving down the leaderboard, and up means moving up the leaderboard
                        case UP:
                            change = currentItem.ranking - item.ranking;
                            break;
                        case DOWN:
                            change = item.ranking - currentItem.ranking;
                            break;
                    }
                    saveItem = new LeaderboardRankItem(
                            timeType, vehicleFilterType, item.ranking, System.currentTimeMillis(), change, rankDirection.ordinal());
                }
                saveItem.save();
            }
        }

    }

    // Helper method to make the api call and replace the local storage info
    private void fetchLeaderboard(String driverId, LeaderboardTimeFilterType timeType, LeaderboardVehicleFilterType leaderboardVehicleFilterType, @NonNull ResultToken<Leaderboard, DataLoadFailureReason> resultToken) {

        // Read before any network call so it can be returned whenever the fetch fails; the rank
        // items are attached to it up front.
        Leaderboard storedLeaderboard = findLeaderboard(driverId, timeType, leaderboardVehicleFilterType);
        LeaderboardRankItems rankItems = loadRankItems();

        Context context = ConnectedCarApplication.getAppContext();

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("leaderboard-subsystem-preferences", Context.MODE_PRIVATE);

        // Keyed per vehicle filter, not per time window, because one fetch refreshes every window
        // of a filter. The value is -1 when the filter has never been fetched.
        long lastUpdated = sharedPreferences.getLong("KEY_LAST_UPDATED-" + leaderboardVehicleFilterType.toString(), -1L);

        if (storedLeaderboard != null) {
            storedLeaderboard.rankItems = rankItems;
        }

        // While fresh, the stored leaderboard is returned as it is. That value is null when
        // findLeaderboard found nothing, so a fresh cache can succeed with null.
        if (isCacheFresh(lastUpdated)) {
            resultToken.succeed(storedLeaderboard);
            return;
        }

        Response<DtoLeaderboardContainer> response;
        try {
            String customUrl = PreferenceManager.getDefaultSharedPreferences(ConnectedCarApplication.getAppContext()).getString("pref_url_custom", null);
            // When a custom server URL is set and the filter is MODEL, the my-car endpoint is
            // called instead of the general one. Both calls take the driver id and the filter's
            // model.
            response = ((customUrl != null && leaderboardVehicleFilterType == LeaderboardVehicleFilterType.MODEL) ? leaderboardService.getMyCarLeaderboard(driverId, leaderboardVehicleFilterType.getModel()) : leaderboardService.getLeaderboard(driverId, leaderboardVehicleFilterType.getModel())).execute();
        } catch (IOException | RuntimeException ex) {
            if (storedLeaderboard != null) {
                resultToken.succeed(storedLeaderboard);
                return;
            }
            resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
            return;
        }


        // Written as soon as any response arrives, before its code is checked, so an error
        // response also starts a new 10-minute window.
        sharedPreferences.edit().putLong("KEY_LAST_UPDATED-" + leaderboardVehicleFilterType.toString(), System.currentTimeMillis()).apply(); // Cache the current update time

        // A response without a leaderboard falls back to the stored one
        if (response != null && response.body() != null && response.body().leaderboard == null) {
            if (storedLeaderboard != null) {
                resultToken.succeed(storedLeaderboard);
                return;
            }
            resultToken.fail(DataLoadFailureReason.NONE);
            return;
        }

        // Non-200 replies without a body get their error body parsed into a failure reason.
        if (response == null || (response.code() != 200 && response.body() == null)) {
            // No connection, failure.
            if (response == null) {
                if (storedLeaderboard != null) {
                    resultToken.succeed(storedLeaderboard);
                    return;
                }
                resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                return;
            }

            DataLoadFailureReason failureReason = DataLoadFailureReason.fromResponse(errorParser.parseError(response, ApiErrorInformation.class));
            resultToken.fail(failureReason);
            return;
        }

        if (response != null && response.body() != null) {
            ActiveAndroid.beginTransaction();
            try {
            DtoLeaderboard leaderboard = response.body().leaderboard;

            // Deletes every time window for this vehicle filter, because the response carries all
            // five. If a later save throws, the transaction is rolled back and the old rows
            // survive.
            new Delete().from(LeaderboardItem.class).where("vehicle_type=?", leaderboardVehicleFilterType.ordinal()).execute(); // clean table, we don't need old data

            // Each window is saved only when it is present. A missing window is left with no
            // stored rows, and findLeaderboard then returns null for it.
            if (leaderboard.last24Hours != null && leaderboard.last24Hours.drivers != null) {
                saveDriverItems(rankItems, driverId, LeaderboardTimeFilterType.LAST_24_HOURS, leaderboardVehicleFilterType, leaderboard.last24Hours.drivers);
            }
            if (leaderboard.last7Days != null && leaderboard.last7Days.drivers != null) {
                saveDriverItems(rankItems, driverId, LeaderboardTimeFilterType.LAST_7_DAYS, leaderboardVehicleFilterType, leaderboard.last7Days.drivers);
            }
            if (leaderboard.last30Days != null && leaderboard.last30Days.drivers != null) {
                saveDriverItems(rankItems, driverId, LeaderboardTimeFilterType.LAST_30_DAYS, leaderboardVehicleFilterType, leaderboard.last30Days.drivers);
            }
            if (leaderboard.last90Days != null && leaderboard.last90Days.drivers != null) {
                saveDriverItems(rankItems, driverId, LeaderboardTimeFilterType.LAST_90_DAYS, leaderboardVehicleFilterType, leaderboard.last90Days.drivers);

            }
            if (leaderboard.forever != null && leaderboard.forever.drivers != null) {
                saveDriverItems(rankItems, driverId, LeaderboardTimeFilterType.ALL_TIME, leaderboardVehicleFilterType, leaderboard.forever.drivers);
            }
            ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        } else {
            // A 200 reply with no body ends up here and falls back to the stored leaderboard.
            if (storedLeaderboard != null) {
                resultToken.succeed(storedLeaderboard);
            } else { // We couldn't load anything.
                resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
            }
            return;
        }
        // Re-read from the database so the answer reflects exactly what was just stored.
        Leaderboard leaderboardResponse = findLeaderboard(driverId, timeType, leaderboardVehicleFilterType);

        // No rows for this window, or no row for the driver: fall back to the leaderboard read
        // before the fetch, or else fail with NONE.
        if (leaderboardResponse == null) {
            if (storedLeaderboard != null) {
                resultToken.succeed(storedLeaderboard);
                return;
            }
            resultToken.fail(DataLoadFailureReason.NONE);
            return;
        }

        if (leaderboardResponse != null) {
            // Reloaded because saveDriverItems may have just written new rank items.
            leaderboardResponse.rankItems = loadRankItems();
        }

        resultToken.succeed(leaderboardResponse);
    }

    // helper method to determine if the stored cache is recent enough to use without a fetch
    private boolean isCacheFresh(Long lastUpdated) {
        // Example: a timestamp from 9 minutes 59 seconds ago gives 599000 ms, which truncates to 9
        // minutes and counts as fresh, while exactly 10 minutes is stale. A lastUpdated of -1
        // gives a huge age, so it is always stale.
        long dif = System.currentTimeMillis() - lastUpdated;

        return cacheTimeUnit.convert(dif, TimeUnit.MILLISECONDS) < 10; // caching happens at 10 minute intervals.
    }

    @Nullable
    private LeaderboardRankItems loadRankItems() {
        // Loads every stored rank item, across all filters and windows, into one
        // LeaderboardRankItems.
        List<LeaderboardRankItem> rankItems = new Select().from(LeaderboardRankItem.class).execute();
        return new LeaderboardRankItems(rankItems);
    }

    public ResultToken<Leaderboard, DataLoadFailureReason> getLeaderboard(final LeaderboardTimeFilterType timeType, final LeaderboardVehicleFilterType leaderboardVehicleFilterType, ResultCallback2<Leaderboard, DataLoadFailureReason> callback) {
        return workExecutor.execute(new ResultTask<Leaderboard, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Leaderboard, DataLoadFailureReason> token) {
                long startTime = System.currentTimeMillis();

                String driverId = null;
                long currTime = System.currentTimeMillis();
                // Calls getUserIdentifiers again on each pass with no pause between passes,
                // re-reading the clock each time, until a driver id appears or 5 seconds have
                // passed since the task started.
                while (driverId == null && currTime < startTime + TimeUnit.SECONDS.toMillis(5)) {
                    // Wait up to 5 seconds for the driver id to become available.
                    IAuthenticationManager.UserIdentifiers userIdentifiers = authenticationManager.getUserIdentifiers();
                    if (userIdentifiers != null) {
                        driverId = userIdentifiers.driverId;
                    }
                    currTime = System.currentTimeMillis();
                }

                // Could not fetch user tokens, just fail.
                if (driverId == null) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                fetchLeaderboard(driverId, timeType, leaderboardVehicleFilterType, token);
            }
        }, callback);
    }
}
