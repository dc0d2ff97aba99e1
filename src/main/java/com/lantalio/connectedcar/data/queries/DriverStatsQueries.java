package com.lantalio.connectedcar.data.queries;

import androidx.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoDateHistogram;
import com.lantalio.connectedcar.api.models.dto.DtoDriverStats;
import com.lantalio.connectedcar.api.service.DriverStatsService;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.data.models.DriverStat;
import com.lantalio.connectedcar.data.models.DriverStats;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import retrofit2.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * This class represents queries which deal with driver statistics.
 */
public class DriverStatsQueries {

    /**
     * The work executor for this set of queries.
     */
    private final WorkExecutor executor;

    /**
     * The stats service which is responsible for pulling stats
     * from the API.
     */
    private final DriverStatsService statsService;

    /**
     * The authentication manager.
     */
    private final AuthenticationManager authManager;

    /**
     * The converter for API errors.
     */
    private final ApiErrorParser errorConverter;


    /**
     * Constructs a driver stats query with the default service
     * factory class.
     * @param serviceLocator the service locator
     * @param authManager the authentication manager
     * @param errorConverter the converter for API errors
     * @param executor the work executor
     */
    public DriverStatsQueries(ApiServiceFactory serviceLocator, AuthenticationManager authManager, ApiErrorParser errorConverter, WorkExecutor executor) {
        this.executor = executor;
        statsService = serviceLocator.create(DriverStatsService.class);
        this.authManager = authManager;
        this.errorConverter = errorConverter;
    }

    /**
     * Format a 'Date' object in a string for use in the driver stats.
     * @param d the date.
     * @return The API formatted date.
     */
    private String formatDate(Date d) {
        // A new formatter is built on each call, since SimpleDateFormat keeps mutable state.
        // Results are compared as strings, so every date that is compared must go through this
        // method.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return sdf.format(d);
    }

    /**
     * Call this method to partition a set of stats.
     * @param stats the list to partition.
     * @param size the size to partition the list (max).
     * @return the partitioned list.
     */
    private List<List<DriverStat>> partitionStats(List<DriverStat> stats, int size) {
        // Example: 17 items with size 7 give groups of 7, 7 and 3, and an empty list gives no
        // groups. Size must be positive for the loop to advance. Each sublist is copied so the
        // groups do not share storage with stats.
        List<List<DriverStat>> partitions = new ArrayList<>();
        int len = stats.size();

        for (int i = 0; i < len; i += size) {
            partitions.add(new ArrayList<>(stats.subList(i, Math.min(len, i+size))));
        }

        return partitions;
    }

    /**
     * Synchronizes driver stats from the API.
     * @param driverId the driver id
     * @param token the token for the operation.
     */
    private void syncDriverStats(String driverId, @NonNull ResultToken<Boolean, DataLoadFailureReason> token) {
        Response<DtoDriverStats> response;

        try {
            response = this.statsService.getDriverStats(driverId).execute();
        } catch (IOException | RuntimeException e) {
            token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
            return;
        }

        if (response != null && response.code() != 200 && response.body() == null) {
            token.fail(DataLoadFailureReason.fromResponse(errorConverter.parseError(response, ApiErrorInformation.class)));
            return;
        }

        // All four levels must be present. A missing overTime fails the whole sync even when the
        // other histograms arrived.
        if (response == null || response.body() == null || response.body().stats == null || response.body().stats.overTime == null) {
            token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
            return;
        }

        // This becomes true only if overTime has at least one entry. It is the value passed to
        // succeed.
        boolean hasGraphData = false;

        // The delete and all inserts below are committed together at setTransactionSuccessful.
        ActiveAndroid.beginTransaction();
        try {

        // Delete all pre-existing information
        new Delete().from(DriverStat.class).execute();

        // Stats per day and nulls
        if (response.body().stats.perDay != null) {
            // Returned days are kept in the same string form as the gap-fill dates, so contains()
            // can match them.
            List<String> formattedDates = new ArrayList<>();

            for (DtoDateHistogram d : response.body().stats.perDay) {
                DriverStat stat = DriverStat.parseDto(d, DriverStat.STAT_SINGLE_DAY, false);
                formattedDates.add(formatDate(stat.date));
                stat.save();
            }

            int days = 0;
            // Adds a null row for each missing day from offset -1 (yesterday) to -91, which is 91
            // days in total. Today itself is never filled.
            while (days > -91) {
                // A fresh Calendar on each pass means every offset is counted from the current
                // time.
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, --days);
                String dayStr = formatDate(day.getTime());

                if (!formattedDates.contains(dayStr)) {
                    DriverStat.makeNull(dayStr, DriverStat.STAT_SINGLE_DAY).save();
                }
            }
        }

        // Weekly stats
        if (response.body().stats.perWeek != null) {
            for (DtoDateHistogram d : response.body().stats.perWeek) {
                DriverStat stat = DriverStat.parseDto(d, DriverStat.STAT_SINGLE_WEEK, false);
                stat.save();
            }
        } else if (response.body().stats.perDay != null) {
            // IF we have daily stats, lets collate them and
            // save them to the database.

            List<DriverStat> stats = new Select().from(DriverStat.class).where("period = ?", DriverStat.STAT_SINGLE_DAY).orderBy("date DESC").execute();

            // The read-back includes the null filler rows and is sorted newest first. Each group
            // of 7 is therefore one week counting back from the newest day.
            if (stats != null && stats.size() > 0) {
                List<List<DriverStat>> partitioned = partitionStats(stats, 7);
                // At most 12 weeks are kept. For example, 91 daily rows give 13 groups: 12 are
                // saved (84 days) and the oldest 7 days are dropped.
                int weekCount = (partitioned.size() < 12) ? partitioned.size() : 12;

                for (int i = 0; i < weekCount; i++) {
                    // Set up totals
                    Double trips = 0.0, ecoScore = 0.0, idlingScore = 0.0, speedScore = 0.0, decelerationScore = 0.0,
                            accelerationScore = 0.0;
                    // The inner loop overwrites this date, so the week row takes the date of the
                    // last, oldest, day in its group.
                    Date date = new Date(0);

                    for (DriverStat dayStat : partitioned.get(i)) {
                        // Only days with trips count towards the weighted averages
                        if (dayStat.tripsCount != null && dayStat.tripsCount > 0) {

                            // Scores are weighted by trip count. For example, 2 trips at 80 and 1
                            // trip at 50 give (160 + 50) / 3 = 70.
                            trips += dayStat.tripsCount;
                            ecoScore += (dayStat.ecoScore != null) ? dayStat.ecoScore * dayStat.tripsCount : 0;
                            idlingScore += (dayStat.idlingScore != null) ? dayStat.idlingScore *dayStat.tripsCount : 0;
                            speedScore += (dayStat.speedScore != null) ? dayStat.speedScore * dayStat.tripsCount : 0;
                            decelerationScore += (dayStat.decelerationScore != null) ? dayStat.decelerationScore * dayStat.tripsCount : 0;
                            accelerationScore += (dayStat.accelerationScore != null) ? dayStat.accelerationScore * dayStat.tripsCount : 0;
                        }

                        date = dayStat.date;
                    }

                    // A week with no trips keeps the values makeNull gives.
                    DriverStat weekStat = DriverStat.makeNull(formatDate(date), DriverStat.STAT_SINGLE_WEEK);

                    // This guard also avoids dividing by zero.
                    if (trips > 0) {
                        weekStat.tripsCount = trips;
                        weekStat.ecoScore = ecoScore / trips;
                        weekStat.idlingScore = idlingScore / trips;
                        weekStat.speedScore = speedScore / trips;
                        weekStat.decelerationScore = decelerationScore / trips;
                        weekStat.accelerationScore = accelerationScore / trips;
                    }

                    weekStat.save();
                }
            }
        }

        // Monthly stats
        if (response.body().stats.perMonth != null) {
            for (DtoDateHistogram d : response.body().stats.perMonth) {
                DriverStat stat = DriverStat.parseDto(d, DriverStat.STAT_SINGLE_MONTH, false);
                stat.save();
            }
        }

        // Overtime statistics
        for (DtoDateHistogram d : response.body().stats.overTime) {
            // Maps the API period names to stored keys. Any other name, including null, is stored
            // as stats_range_1day.
            DriverStat stat = DriverStat.parseDto(d,
                    ("last_7_days".equals(d.period)) ? DriverStat.STAT_7_DAY
                    : ("last_30_days".equals(d.period)) ? DriverStat.STAT_30_DAY
                    : ("last_90_days".equals(d.period)) ? DriverStat.STAT_90_DAY
                    : ("forever".equals(d.period)) ? DriverStat.STAT_ALL : DriverStat.STAT_1_DAY,
                    false
            );
            stat.save();

            hasGraphData = true;
        }

        // Commits the delete and every insert made since beginTransaction.
        ActiveAndroid.setTransactionSuccessful();
        } catch (RuntimeException e) {
            ActiveAndroid.endTransaction();
            token.fail(DataLoadFailureReason.UNKNOWN);
            return;
        }
        ActiveAndroid.endTransaction();
        token.succeed(hasGraphData);
    }

    /**
     * Initiates a refresh of the driver stats on the work executor.
     * @param callback the callback to call with the resulting boolean (false means no graph data).
     * @return A result token for this process.
     */
    public ResultToken<Boolean, DataLoadFailureReason> refreshDriverStats(ResultCallback2<Boolean, DataLoadFailureReason> callback) {
        return this.executor.execute(token -> {

            long tStart = System.currentTimeMillis();
            long now = System.currentTimeMillis();
            String driverId = null;

            // Polls for a driver id, without sleeping, for up to 5 seconds from tStart.
            while (driverId == null && now < tStart + TimeUnit.SECONDS.toMillis(5)) {
                IAuthenticationManager.UserIdentifiers idents = this.authManager.getUserIdentifiers();
                if (idents != null)
                    driverId = idents.driverId;
                now = System.currentTimeMillis();
            }

            // No driver id appeared within the 5 seconds.
            if (driverId == null) {
                token.fail(DataLoadFailureReason.UNKNOWN);
                return;
            }

            syncDriverStats(driverId, token);
        }, callback);
    }

    /**
     * Retrieves the models from the database. If a stats model does not exist for
     * this period, this method will return null.
     * @return the model, or null if not found/loaded.
     * @param statsPeriod The period to get stats for
     */
    public DriverStats getDriverStats(String statsPeriod) {
        DriverStats model = new DriverStats();
        model.statsPeriod = statsPeriod;

        // This runs on the caller's thread, not on the executor.
        List<DriverStat> periodStats = new Select().from(DriverStat.class).where("period = ?", statsPeriod).execute();

        // With no row for this period the method returns null. Otherwise the first row becomes the
        // main model.
        if (periodStats.size() > 0) {
            model.mainModel = periodStats.get(0);
            List<DriverStat> graphStats;

            // The default label shares the 7-day branch, so any unlisted period graphs the newest
            // 7 daily rows.
            switch (statsPeriod) {
                case DriverStat.STAT_ALL:
                case DriverStat.STAT_1_DAY:
                    graphStats = new ArrayList<>();
                    break;
                case DriverStat.STAT_7_DAY:
                default:
                    graphStats = new Select().from(DriverStat.class).where("period = ?", DriverStat.STAT_SINGLE_DAY).orderBy("date DESC").limit(7).execute();
                    break;
                case DriverStat.STAT_30_DAY:
                    graphStats = new Select().from(DriverStat.class).where("period = ?", DriverStat.STAT_SINGLE_DAY).orderBy("date DESC").limit(30).execute();
                    break;
                case DriverStat.STAT_90_DAY:
                    // The 90-day graph uses the 12 weekly rows written during sync.
                    graphStats = new Select().from(DriverStat.class).where("period = ?", DriverStat.STAT_SINGLE_WEEK).orderBy("date DESC").limit(12).execute();
                    break;
            }

            // The queries return newest first. Reversing puts the graph in oldest-first order.
            Collections.reverse(graphStats);

            model.graphModel = graphStats;

            return model;
        }

        return null;
    }
}
