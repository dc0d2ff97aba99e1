/*
 * Loads the driver's score summary for the last 7, 30 and 90 days, either from the cached
 * ScoreSummary row in the local database or from two remote calls. fetchScoreSummary runs on
 * workExecutor. It needs a driver id, and it returns the cache when the cache was written less
 * than a day ago and no refresh is forced. Otherwise it fetches the driver score, then the driver
 * stats, and builds a new summary from the stats. That summary is announced to BadgesCoordinator,
 * recorded in the shared DriverSummaryCoordinator, written over the cached row and passed to the
 * token. Failed requests and failed database writes end the task through token.fail with a
 * DataLoadFailureReason.
 */
package com.lantalio.connectedcar.data.queries;

import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.ApiResult;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoDriverStats;
import com.lantalio.connectedcar.api.models.dto.DtoScore;
import com.lantalio.connectedcar.api.service.DriverScoreService;
import com.lantalio.connectedcar.api.service.DriverStatsService;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.BadgesEvent;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.data.models.DriverStatsForScore;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.ecoscore.TimePeriod;
import com.lantalio.connectedcar.network.QueryBuilder;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Response;

import java.io.IOException;
import java.util.Map;

public class ScoreSummaryQuery {

    private final DriverScoreService scoreService;
    private final DriverStatsService driverStatsService;
    private final WorkExecutor workExecutor;
    private final AuthenticationManager authenticationManager;
    private final ApiErrorParser errorParser;
    /**
     * Shared builder for the query parameters of the score request. Each fetch adds the
     * "driverScore" include to it before building the map.
     */
    private final QueryBuilder requestParams;

    /**
     * Process-wide singleton that receives the previous score and the current score, the current
     * score being the 7-day one.
     */
    private final DriverSummaryCoordinator scoreStore;

    public ScoreSummaryQuery(ApiServiceFactory serviceLocator, AuthenticationManager authenticationManager,
                             ApiErrorParser errorParser, WorkExecutor workExecutor, QueryBuilder requestParams) {

        // Both services are created once here and reused by every fetch made through this
        // instance.
        this.scoreService = serviceLocator.create(DriverScoreService.class);
        this.driverStatsService = serviceLocator.create(DriverStatsService.class);
        this.workExecutor = workExecutor;
        this.authenticationManager = authenticationManager;
        this.errorParser = errorParser;
        this.requestParams = requestParams;

        scoreStore = DriverSummaryCoordinator.getInstance();
    }

    /**
     * Reads the first ScoreSummary row, if there is one. Any exception thrown by the query is
     * swallowed and reported as null, which fetchScoreSummary treats the same as an empty cache.
     */
    public static ScoreSummary getCachedScoreSummary() {
        ScoreSummary summary;

        try {
            summary = new Select()
                    .from(ScoreSummary.class)
                    .executeSingle();
        }
        catch(Exception e) {
            summary = null;
        }

        return summary;
    }

    /**
     * The delete runs in its own transaction. On SQLiteException it returns false and the
     * transaction ends without being marked successful, so nothing is removed.
     */
    private boolean deleteScoreSummary() {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(ScoreSummary.class).execute();
            ActiveAndroid.setTransactionSuccessful();
            return true;
        } catch(SQLiteException sqle) {
            return false;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public ResultToken<ScoreSummary, DataLoadFailureReason> fetchScoreSummary(final boolean forceFresh,
                                                                              final ResultCallback2<ScoreSummary, DataLoadFailureReason> callback) {
        // The task body runs on workExecutor. The returned token is the same one the task succeeds
        // or fails, and its outcome reaches callback.
        return workExecutor.execute(new ResultTask<ScoreSummary, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<ScoreSummary, DataLoadFailureReason> token) {

                final IAuthenticationManager.UserIdentifiers ids = authenticationManager.getUserIdentifiers();
                // Without a driver id no cache is read and no request is made, so the caller gets
                // UNKNOWN straight away.
                if (ids ==  null || ids.driverId == null) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                // Get the local stored summary for the endpoint timestamp. If we have data in the
                // cache, check to see if we have to or should do a refresh
                ScoreSummary localScoreSummary = getCachedScoreSummary();

                if(localScoreSummary != null) {

                    // Adding one day to the stored UTC timestamp gives the point after which a
                    // refresh happens. If the summary was written 30 hours ago, that point was 6
                    // hours ago, so currentDataFresh is true and the task goes to the network. If
                    // it was written 5 hours ago, the point is 19 hours ahead, so the cache is
                    // returned unless forceFresh is set.
                    DateTime lastUpdateDt = new DateTime(localScoreSummary.lastUpdatedTimestamp, DateTimeZone.UTC)
                            .plusDays(1);
                    boolean currentDataFresh = lastUpdateDt.isBefore(DateTime.now(DateTimeZone.UTC));

                    if (!forceFresh && !currentDataFresh) {
                        token.succeed(localScoreSummary);
                        return;
                    }
                }

                // If forcing a refresh or the data is stale, go tot he endpoints. Current date is
                // in midnight, so subtract 14 and 7 days
                DateTime endDt = DateTime.now()
                        .minusDays(14)
                        .withTimeAtStartOfDay();
                // Both bounds are local midnights, taken before the conversion to UTC. If today is
                // day 20, endDt is day 6 and startDt is day 13.
                DateTime startDt = DateTime.now()
                        .minusDays(7)
                        .withTimeAtStartOfDay();

                // Just fetch all the data and mush her in one later
                Response<DtoScore> scoreResponse;
                Response<DtoDriverStats> statsResponse;
                try {
                    // The start parameter sent to the service is printed from endDt (14 days back)
                    // and the end parameter from startDt (7 days back). Each is printed as
                    // ISO-8601 in UTC and then URL-encoded.
                    String encodedStartDt = Uri.encode(ISODateTimeFormat.dateTime().print(endDt.withZone(DateTimeZone.UTC)));
                    String encodedEndDt = Uri.encode(ISODateTimeFormat.dateTime().print(startDt.withZone(DateTimeZone.UTC)));

                    requestParams.include("driverScore");
                    Map<String, String> reqSpec = requestParams.build();

                    scoreResponse = scoreService.getDriverScore(ids.driverId, encodedStartDt,
                            encodedEndDt, reqSpec).execute();

                } catch (IOException exc) {
                    // Both an IOException and a RuntimeException from building or running the
                    // request are reported as a connection error.
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                } catch(RuntimeException re) {
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                // IF it couldn't get the score, fail it immediately
                if (scoreResponse == null || scoreResponse.body() == null) {
                    // A null response and a response with no body() both go through the error parser
                    // to pick the failure reason.
                    final ApiResult errorInformation = errorParser.parseError(scoreResponse, ApiErrorInformation.class);
                    DataLoadFailureReason failure = DataLoadFailureReason.fromResponse(errorInformation);
                    token.fail(failure);
                    return;
                }

                // Take the data and create the correct domain models
                Score previousScore = Score.parseDto(scoreResponse.body());
                // The previous score is stored before the stats request is made, so it stays
                // recorded even if that request fails.
                scoreStore.recordPreviousScore(previousScore);

                try {
                    // The stats call takes only the driver id and no date window. The per-period
                    // figures come back in the overTime map.
                    statsResponse = driverStatsService.getDriverStats(ids.driverId).execute();
                } catch (IOException exc) {
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                } catch(RuntimeException re) {
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                // IF it couldn't get the stats, fail it immediately
                if (statsResponse == null || statsResponse.body() == null) {
                    final ApiResult errorInformation = errorParser.parseError(statsResponse, ApiErrorInformation.class);
                    DataLoadFailureReason failure = DataLoadFailureReason.fromResponse(errorInformation);
                    token.fail(failure);
                    return;
                }

                DriverStatsForScore driverStatsForScore = DriverStatsForScore.parseDto(statsResponse.body());

                ScoreSummary remoteSummary = new ScoreSummary();
                // Each period's stats are looked up in overTime by TimePeriod and converted to a
                // Score. This requires an entry for all three periods.
                remoteSummary.last7Days = driverStatsForScore.overTime
                        .get(TimePeriod.LAST_7_DAYS)
                        .convertToScore();
                remoteSummary.last30Days = driverStatsForScore.overTime
                        .get(TimePeriod.LAST_30_DAYS)
                        .convertToScore();
                remoteSummary.last90Days = driverStatsForScore.overTime
                        .get(TimePeriod.LAST_90_DAYS)
                        .convertToScore();

                // The freshness check on the next fetch compares against this time, set in UTC.
                remoteSummary.lastUpdatedTimestamp = DateTime.now(DateTimeZone.UTC).toDate();

                // One event is sent for each period. The events go out before the cache is
                // replaced, so listeners hear of the new scores even when the save below fails.
                BadgesCoordinator
                        .getInstance()
                        .dispatchEvent(new BadgesEvent.EcoScoreDataUpdated(remoteSummary.last7Days));

                BadgesCoordinator
                        .getInstance()
                        .dispatchEvent(new BadgesEvent.EcoScoreDataUpdated(remoteSummary.last30Days));

                BadgesCoordinator
                        .getInstance()
                        .dispatchEvent(new BadgesEvent.EcoScoreDataUpdated(remoteSummary.last90Days));

                // The 7-day score is recorded as the current score, paired with the previous score
                // stored earlier.
                scoreStore.recordCurrentScore(remoteSummary.last7Days);

                // Clear out the existing cached summary before trying to save the new one
                if (!deleteScoreSummary()) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                // Insert the new score summary
                ActiveAndroid.beginTransaction();
                try {
                    remoteSummary.saveWithChildren();
                    ActiveAndroid.setTransactionSuccessful();
                } catch(SQLiteException sqle) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                } finally {
                    ActiveAndroid.endTransaction();
                }

                // The caller receives the freshly built summary object, not a row read back from
                // the database.
                token.succeed(remoteSummary);
            }
        }, callback);
    }

}
