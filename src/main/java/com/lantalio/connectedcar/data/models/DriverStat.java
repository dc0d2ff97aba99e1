/*
 * Stores driving statistics for one period and date in the driverStat table. parseDto copies the
 * server histogram figures and, on request, fills in averages the server left out. makeNull builds
 * a placeholder row with a date and period but no figures. Dates are parsed with a day pattern, or
 * a month pattern for single-month periods. Any parse failure falls back to the current time.
 */
package com.lantalio.connectedcar.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoDateHistogram;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Table(name = "driverStat")
public class DriverStat extends Model implements Cloneable {

    // "Constants" representing stats periods...
    public static final String STAT_1_DAY = "stats_range_1day";
    /**
     * Period keys compared by parseDto. The 7, 30 and 90 day ranges set fixed day divisors for
     * averages, and STAT_SINGLE_MONTH selects the month date pattern.
     */
    public static final String STAT_7_DAY = "stats_range_7day";
    public static final String STAT_30_DAY = "stats_range_30day";
    public static final String STAT_90_DAY = "stats_range_90day";
    public static final String STAT_ALL = "stats_range_alltime";
    public static final String STAT_SINGLE_DAY = "stats_single_day";
    public static final String STAT_SINGLE_WEEK = "stats_single_week";
    public static final String STAT_SINGLE_MONTH = "stats_single_month";
    
    /**
     * Both patterns parse with Locale.getDefault(); a month string gives the first day of that
     * month.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_FORMAT_MONTH = "yyyy-MM";

    @Column(name="date")
    public Date date;
    @Column(name = "period")
    public String period;
    @Column(name = "distance")
    public Double distance;
    @Column(name = "drivingTime")
    public Double drivingTime;
    @Column(name = "fuelConsumption")
    public Double fuelConsumption;
    @Column(name = "idlingScore")
    public Double idlingScore;
    @Column(name = "speedScore")
    public Double speedScore;
    @Column(name = "decelerationScore")
    public Double decelerationScore;
    @Column(name = "accelerationScore")
    public Double accelerationScore;
    @Column(name = "ecoScore")
    public Double ecoScore;
    @Column(name = "tripsCount")
    public Double tripsCount;

    @Column(name = "averageDistance")
    public Double averageDistance;
    @Column(name = "averageDrivingTime")
    public Double averageDrivingTime;
    @Column(name = "averageFuelConsumption")
    public Double averageFuelConsumption;

    /**
     * The date string must match yyyy-MM-dd even for month periods; a null or unparseable string
     * is caught and replaced by now.
     */
    public static DriverStat makeNull(String date, String period) {
        DriverStat driverStats = new DriverStat();
        driverStats.period = period;

        try {
            driverStats.date = new SimpleDateFormat(
                    DATE_FORMAT,
                    Locale.getDefault()).parse(date);
        } catch (Exception e) {
            driverStats.date = new Date();
        }
        driverStats.distance = null;
        driverStats.drivingTime = null;
        driverStats.fuelConsumption = null;
        driverStats.idlingScore = null;
        driverStats.speedScore = null;
        driverStats.decelerationScore = null;
        driverStats.accelerationScore = null;
        driverStats.ecoScore = null;
        driverStats.tripsCount = null;
        driverStats.averageDistance = null;
        driverStats.averageDrivingTime = null;
        driverStats.averageFuelConsumption = null;
        return driverStats;
    }

    /**
     * Expects dto and dto.stats to be non-null, since they are read without checks.
     */
    public static DriverStat parseDto(DtoDateHistogram dto, String period, boolean computeAverages) {
        DriverStat driverStats = new DriverStat();
        driverStats.period = period;

        try {
            // A null period makes period.equals throw inside this try, so it also ends with the
            // current time instead of failing.
            driverStats.date = new SimpleDateFormat(
                    period.equals(DriverStat.STAT_SINGLE_MONTH) ? DATE_FORMAT_MONTH : DATE_FORMAT,
                    Locale.getDefault()).parse(dto.period);
        } catch (Exception e) {
            driverStats.date = new Date();
        }
        driverStats.distance =  dto.stats.distance;
        driverStats.drivingTime = dto.stats.drivingTime;
        driverStats.fuelConsumption = dto.stats.fuelConsumption;
        driverStats.idlingScore = dto.stats.idlingScore;
        driverStats.speedScore = dto.stats.speedScore;
        driverStats.decelerationScore = dto.stats.decelerationScore;
        driverStats.accelerationScore = dto.stats.accelerationScore;
        driverStats.ecoScore = dto.stats.ecoScore;
        driverStats.tripsCount = dto.stats.tripsCount;
        driverStats.averageDistance = dto.stats.averageDistance;
        driverStats.averageDrivingTime = dto.stats.averageDrivingTime;
        driverStats.averageFuelConsumption = dto.stats.averageFuelConsumption;

        // Averages the DTO already supplies are kept; only null ones are derived, and only from
        // non-null totals.
        if (computeAverages) {
            double divisor = 0;
            if (period != null && period.equals(STAT_7_DAY)) {
                divisor = 7;
            } else if (period != null && period.equals(STAT_30_DAY)) {
                divisor = 30;
            } else if (period != null && period.equals(STAT_90_DAY)) {
                divisor = 90;
            } else if (driverStats.tripsCount != null) {
                divisor = driverStats.tripsCount;
            }
            // A zero divisor comes from no matching period plus a null or zero trip count; it
            // skips the division and leaves averages null. Example: STAT_30_DAY with distance 600
            // gives averageDistance 20, and STAT_ALL with 4 trips and distance 100 gives 25.
            if (divisor > 0 ) {
                if (driverStats.averageDistance == null && driverStats.distance != null) {
                    driverStats.averageDistance = driverStats.distance / divisor;
                }
                if (driverStats.averageDrivingTime == null && driverStats.drivingTime != null) {
                    driverStats.averageDrivingTime = driverStats.drivingTime / divisor;
                }
                if (driverStats.averageFuelConsumption == null && driverStats.fuelConsumption != null) {
                    driverStats.averageFuelConsumption = driverStats.fuelConsumption / divisor;
                }
            }

        }

        return driverStats;
    }
}
