/*
 * Persists one row of per-driver aggregate driving statistics: best score per category, average
 * and longest trip figures, and the current and previous overall score. getDriverSummary reads the
 * first row of the table and inserts a blank row when the table is empty, so it never returns
 * null. copy returns a clone made by super.clone(), or null if cloning is refused.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "driverSummary")
public class DriverSummary extends Model implements Cloneable {

    @Column(name = "bestIdleScore")
    @Nullable
    public Integer bestIdleScore;

    @Column(name = "bestSpeedScore")
    @Nullable
    public Integer bestSpeedScore;

    @Column(name = "bestBrakingScore")
    @Nullable
    public Integer bestBrakingScore;

    @Column(name = "bestAccelerationScore")
    @Nullable
    public Integer bestAccelerationScore;

    @Column(name = "averageDistance")
    @Nullable
    public Double averageDistance;

    @Column(name = "averageTime")
    @Nullable
    public Integer averageTime;

    @Column(name = "longestTrip")
    @Nullable
    public Double longestTrip;

    @Column(name = "longestTime")
    @Nullable
    public Integer longestTime;

    @Column(name = "currentScore")
    @Nullable
    public Integer currentScore;

    @Column(name = "previousScore")
    @Nullable
    public Integer previousScore;

    public static DriverSummary getDriverSummary() {
        // No where clause is applied, so whichever row the query returns first becomes the
        // summary; executeSingle yields null on an empty table.
        DriverSummary driver = new Select()
                .from(DriverSummary.class)
                .executeSingle();

        if (driver == null) {
            // Saving straight away gives the empty summary a row id, so later saves on this
            // instance update that row instead of inserting another.
            driver = new DriverSummary();
            driver.save();
        }

        return driver;
    }

    public DriverSummary copy() {
        try {
            return (DriverSummary) super.clone();
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this is a fallback only, but callers must still
            // handle a null result.
            return null;
        }
    }

}
