/*
 * Persists vehicles as ActiveAndroid rows keyed by a unique vehicleId. parseDto builds a new
 * Vehicle from a DtoVehicle, stamps both update dates with the current time, then copies
 * connection state, driving state, fuel level and fuel timestamp from the stored row of the same
 * id, since the mapping does not set them. hasValidFuelLevel checks that a stored level exists and
 * is recent enough; updateFuelLevel accepts only levels from 0 to 100 and saves them.
 */
package com.lantalio.connectedcar.data.models;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.models.dto.DtoVehicle;

import java.util.Date;

@Table(name = "vehicles")
public class Vehicle extends Model {

    /**
     * -1 marks "no known fuel level"; real levels lie between EMPTY_FUEL_LEVEL and
     * FULL_FUEL_LEVEL, 0 to 100.
     */
    public static final float NO_FUEL_LEVEL = -1f;
    public static final float EMPTY_FUEL_LEVEL = 0f;
    public static final float FULL_FUEL_LEVEL = 100f;
    public static final long FUEL_LEVEL_CACHE_VALIDITY = 0L;

    /**
     * With a unique column and REPLACE, saving a vehicle whose id already exists replaces that
     * row.
     */
    @Column(name = "vehicleId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String vehicleId;

    @Column(name = "batteryStatus")
    public String batteryStatus;

    @Column(name = "licensePlate")
    public String licensePlate;

    @Column(name = "make")
    public String make;

    @Column(name = "model")
    public String model;

    @Column(name = "variant")
    public String variant;

    @Column(name = "lastUpdated")
    public Date lastUpdatedDate;

    @Column(name = "batteryStatusLastUpdatedDate")
    public Date batteryStatusLastUpdatedDate;

    /**
     * Starts at NO_FUEL_LEVEL, so hasValidFuelLevel is false for a new vehicle until a level is
     * set.
     */
    @Column(name = "fuelLevel")
    public Float fuelLevel = NO_FUEL_LEVEL;

    @Column(name = "fuelLevelTimestamp")
    public Date fuelLevelTimestamp;

    @Column(name = "modelYear")
    public Integer modelYear;

    @Column(name = "isConnected")
    public Boolean isConnected;

    @Column(name = "isDriving")
    public Boolean isDriving;

    @Column(name = "name")
    public String name;

    @Column(name = "engineType")
    public String engineType;

    @Column(name = "odometer")
    public Integer odometer;

    @Column(name = "odometerType")
    public Integer odometerType;

    @Column(name = "seedOdometer")
    public Integer seedOdometer;

    @Column(name = "seedOdometerTimestamp")
    public Date seedOdometerTimestamp;

    /**
     * Get the vehicle by the provided id.
     *
     * @param vehicleId {String} vehicle id
     * @return the vehicle
     */
    public static Vehicle getVehicleForId(String vehicleId) {
        // Null or empty ids return null without querying.
        if (TextUtils.isEmpty(vehicleId)) {
            return null;
        }

        // executeSingle yields the matching row or null; the unique vehicleId column allows at
        // most one match.
        return new Select()
                .from(Vehicle.class)
                .where("vehicleId = ?", vehicleId)
                .executeSingle();
    }

    /**
     * With no stored row, fuelLevel keeps its NO_FUEL_LEVEL default and fuelLevelTimestamp stays
     * null.
     */
    private static void importCachedFuelLevelIfAvailableInto(final Vehicle result) {
        Vehicle storedVehicle = getVehicleForId(result.vehicleId);

        if (storedVehicle != null) {
            result.fuelLevel = storedVehicle.fuelLevel;
            result.fuelLevelTimestamp = storedVehicle.fuelLevelTimestamp;
        }
    }

    /**
     * With no stored row, isConnected and isDriving stay null.
     */
    private static void importCachedStatusIfAvailableInto(final Vehicle result) {
        Vehicle storedVehicle = getVehicleForId(result.vehicleId);

        if (storedVehicle != null) {
            result.isConnected = storedVehicle.isConnected;
            result.isDriving = storedVehicle.isDriving;
        }
    }

    /**
     * Parse the given {@link DtoVehicle} to a {@link Vehicle}
     *
     * @param dtoVehicle the {@link DtoVehicle} to parse.
     * @return correlating {@link Vehicle}
     */
    public static Vehicle parseDto(final DtoVehicle dtoVehicle) {
        if (dtoVehicle == null) {
            return null;
        }

        Vehicle result = new Vehicle();
        result.vehicleId = dtoVehicle.id;
        result.batteryStatus = dtoVehicle.batteryStatus;
        result.licensePlate = dtoVehicle.licensePlate;
        result.make = dtoVehicle.make;
        result.model = dtoVehicle.model;
        result.variant = dtoVehicle.variant;
        // Both dates record when the DTO was parsed on this device, not a time from the server.
        result.lastUpdatedDate = new Date();
        result.batteryStatusLastUpdatedDate = new Date();
        result.modelYear = dtoVehicle.modelYear;
        result.name = dtoVehicle.name;
        result.engineType = dtoVehicle.engineType;
        result.odometer = dtoVehicle.odometer;
        result.odometerType = dtoVehicle.odometerType;
        result.seedOdometer = dtoVehicle.seedOdometer;
        result.seedOdometerTimestamp = dtoVehicle.seedOdometerTimestamp;

        // Runs after vehicleId is set, since both imports look up the stored row by that id. Each
        // import queries separately, and they copy disjoint fields, so their order does not
        // matter.
        importCachedStatusIfAvailableInto(result);
        importCachedFuelLevelIfAvailableInto(result);

        return result;
    }

    public boolean hasValidFuelLevel(final long timeToLiveInSeconds) {
        // A level of -1 or less counts as missing; 0, an empty tank, is accepted.
        if (fuelLevel == null || fuelLevel <= Vehicle.NO_FUEL_LEVEL) {
            return false;
        }

        Date now = new Date();
        // Example: timeToLiveInSeconds 300 at 12:10:00 gives a cutoff of 12:05:00. A timestamp of
        // 12:06:00 is valid; exactly 12:05:00 is not, because after is strict.
        Date oldestValidFuelLevelTimestamp = new Date(now.getTime() - timeToLiveInSeconds * 1000);

        return fuelLevelTimestamp != null && fuelLevelTimestamp.after(oldestValidFuelLevelTimestamp);
    }

    public void updateFuelLevel(final float fuelLevel, final Date fuelLevelTimestamp) {
        // Values outside 0 to 100 are ignored: nothing is changed or saved. NaN fails both
        // comparisons, so it is ignored as well.
        if (fuelLevel >= Vehicle.EMPTY_FUEL_LEVEL && fuelLevel <= Vehicle.FULL_FUEL_LEVEL) {
            // Every query hands out this same instance and loads its row into it. Setting and
            // saving in one transaction keeps another thread's query of this row from loading the
            // stored level back in between.
            ActiveAndroid.beginTransaction();
            try {
                this.fuelLevelTimestamp = fuelLevelTimestamp;
                this.fuelLevel = fuelLevel;

                // If save throws, setTransactionSuccessful is never reached and endTransaction in
                // the finally block rolls back the write. The new values stay on this instance
                // even then.
                save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
