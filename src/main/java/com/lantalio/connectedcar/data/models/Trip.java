/*
 * Persists trips as ActiveAndroid rows in "trips", built from server DtoTrip objects by parseDto.
 * parseDto turns a DTO into null when required fields are missing or the trip ends before it
 * starts, and delegates nested score, locations and addresses to their own parseDto methods.
 * saveWithChildren writes those nested rows before the trip row, because the trip's columns
 * reference them. equals and hashCode cover every column field plus Model's own equality.
 * getFinalDistance and getFinalDuration return -1 when no usable value exists.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoTrip;
import com.lantalio.connectedcar.helpers.data.ObjectHelper;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import java.util.Date;

@Table(name = "trips")
public class Trip extends Model implements Cloneable {

    /**
     * The unique constraint with REPLACE means saving a trip whose tripId already exists replaces
     * the old row instead of adding a duplicate, so re-importing a trip overwrites it.
     */
    @Column(name = "tripId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @Nullable
    public String tripId;

    @Column(name = "vehicleId")
    @Nullable
    public String vehicleId;

    @Column(name = "complete")
    @Nullable
    public Boolean complete;

    @Column(name = "startTimestamp")
    @Nullable
    public Date startTimestamp;

    @Column(name = "endTimestamp")
    @Nullable
    public Date endTimestamp;

    /**
     * getFinalDuration returns this value as-is when positive, in place of whole seconds computed
     * from the timestamps, so it is read in the same unit.
     */
    @Column(name = "duration")
    @Nullable
    public Long duration;

    @Column(name = "labels")
    @Nullable
    public String labels;

    @Column(name = "distance")
    @Nullable
    public Double distance;

    @Column(name = "startOdometer")
    @Nullable
    public Integer startOdometer;

    @Column(name = "endOdometer")
    @Nullable
    public Integer endOdometer;

    @Column(name = "numberOfHarshBrakes")
    @Nullable
    public Integer numberOfHarshBrakes;

    @Column(name = "numberOfHarshAccelerations")
    @Nullable
    public Integer numberOfHarshAccelerations;

    @Column(name = "averageSpeed")
    @Nullable
    public Double averageSpeed;

    /**
     * Stored as a reference to a separate Score row, so the score must be saved before the trip;
     * saveWithChildren does this.
     */
    @Column(name = "score", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Score score;

    @Column(name = "idleTime")
    @Nullable
    public Double idleTime;

    @Column(name = "maximumSpeed")
    @Nullable
    public Double maximumSpeed;

    @Column(name = "readingCount")
    @Nullable
    public Integer readingCount;

    @Column(name = "overSpeed")
    @Nullable
    public Integer overSpeed;

    @Column(name = "restingBatteryVoltage")
    @Nullable
    public Double restingBatteryVoltage;

    @Column(name = "minimumBatteryVoltage")
    @Nullable
    public Double minimumBatteryVoltage;

    @Column(name = "routeGeometry")
    @Nullable
    public String routeGeometry;

    @Column(name = "fuelConsumption")
    @Nullable
    public Double fuelConsumption;

    @Column(name = "engineTimeToStart")
    @Nullable
    public Integer engineTimeToStart;

    @Column(name = "startLocation", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Location startLocation;

    @Column(name = "endLocation", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Location endLocation;

    @Column(name = "startAddress", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Address startAddress;

    @Column(name = "endAddress", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Address endAddress;

    @Column(name = "isValidTrip")
    @Nullable
    public Boolean isValidTrip;

    /**
     * Returns null for a null DTO, for a DTO lacking id, either timestamp or distance, and for one
     * whose end precedes its start.
     */
    @Nullable
    public static Trip parseDto(final DtoTrip dtoTrip) {
        Trip trip = null;

        if (dtoTrip != null) {
            // These four fields are the minimum for a usable trip; every other field may stay
            // null.
            if (dtoTrip.id != null && dtoTrip.startTimestamp != null && dtoTrip.endTimestamp != null && dtoTrip.distance != null) {
                // Trips ending before they start are rejected
                if (new DateTime(dtoTrip.endTimestamp).isBefore(new DateTime(dtoTrip.startTimestamp))) {
                    return trip;
                }
                trip = new Trip();
                trip.tripId = dtoTrip.id;
                trip.vehicleId = dtoTrip.vehicleId;
                trip.complete = dtoTrip.complete;
                trip.startTimestamp = dtoTrip.startTimestamp;
                trip.endTimestamp = dtoTrip.endTimestamp;
                trip.duration = dtoTrip.duration;
                trip.labels = dtoTrip.labels;
                // Converted with doubleValue; the null check above guarantees distance is present
                // here.
                trip.distance = dtoTrip.distance.doubleValue();
                trip.startOdometer = dtoTrip.startOdometer;
                trip.endOdometer = dtoTrip.endOdometer;
                trip.numberOfHarshBrakes = dtoTrip.numberOfHarshBrakes;
                trip.numberOfHarshAccelerations = dtoTrip.numberOfHarshAccelerations;
                trip.averageSpeed = dtoTrip.averageSpeed;
                trip.score = Score.parseDto(dtoTrip.score);
                trip.idleTime = dtoTrip.idleTime;
                trip.maximumSpeed = dtoTrip.maximumSpeed;
                trip.readingCount = dtoTrip.readingCount;
                trip.overSpeed = dtoTrip.overSpeed;
                trip.restingBatteryVoltage = dtoTrip.restingBatteryVoltage;
                trip.minimumBatteryVoltage = dtoTrip.minimumBatteryVoltage;
                trip.fuelConsumption = dtoTrip.fuelConsumption;
                // Narrowed with intValue, and a missing value stays null instead of failing on
                // unboxing.
                trip.engineTimeToStart = dtoTrip.engineTimeToStart != null ? dtoTrip.engineTimeToStart.intValue() : null;
                trip.startLocation = Location.parseDto(dtoTrip.startLocation);
                trip.endLocation = Location.parseDto(dtoTrip.endLocation);
                trip.startAddress = Address.parseDto(dtoTrip.startAddress);
                trip.endAddress = Address.parseDto(dtoTrip.endAddress);
                trip.routeGeometry = dtoTrip.routeGeometry;
                // False when duration is null or zero, or distance is zero. Example: duration 600
                // with distance 0 gives false. Negative non-zero values still give true.
                trip.isValidTrip = dtoTrip.duration != null && dtoTrip.duration != 0 && dtoTrip.distance != 0;
            } else {
                return trip;
            }
        }
        return trip;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same Score, Location and Address
     * instances with this trip.
     */
    @Override
    public Trip clone() throws CloneNotSupportedException {
        return (Trip) super.clone();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact class, so an instance of a subclass never equals a Trip.
        if (null == o || Trip.class != o.getClass()) {
            return false;
        }

        // Model's own equality must also hold before the column fields are compared.
        if (!super.equals(o)) {
            return false;
        }

        final Trip that = (Trip) o;

        return ObjectHelper.equal(this.tripId, that.tripId)
                && ObjectHelper.equal(this.vehicleId, that.vehicleId)
                && ObjectHelper.equal(this.complete, that.complete)
                && ObjectHelper.equal(this.startTimestamp, that.startTimestamp)
                && ObjectHelper.equal(this.endTimestamp, that.endTimestamp)
                && ObjectHelper.equal(this.duration, that.duration)
                && ObjectHelper.equal(this.labels, that.labels)
                && ObjectHelper.equal(this.distance, that.distance)
                && ObjectHelper.equal(this.startOdometer, that.startOdometer)
                && ObjectHelper.equal(this.endOdometer, that.endOdometer)
                && ObjectHelper.equal(this.numberOfHarshBrakes, that.numberOfHarshBrakes)
                && ObjectHelper.equal(this.numberOfHarshAccelerations, that.numberOfHarshAccelerations)
                && ObjectHelper.equal(this.averageSpeed, that.averageSpeed)
                && ObjectHelper.equal(this.score, that.score)
                && ObjectHelper.equal(this.idleTime, that.idleTime)
                && ObjectHelper.equal(this.maximumSpeed, that.maximumSpeed)
                && ObjectHelper.equal(this.readingCount, that.readingCount)
                && ObjectHelper.equal(this.overSpeed, that.overSpeed)
                && ObjectHelper.equal(this.restingBatteryVoltage, that.restingBatteryVoltage)
                && ObjectHelper.equal(this.minimumBatteryVoltage, that.minimumBatteryVoltage)
                && ObjectHelper.equal(this.routeGeometry, that.routeGeometry)
                && ObjectHelper.equal(this.fuelConsumption, that.fuelConsumption)
                && ObjectHelper.equal(this.engineTimeToStart, that.engineTimeToStart)
                && ObjectHelper.equal(this.startLocation, that.startLocation)
                && ObjectHelper.equal(this.endLocation, that.endLocation)
                && ObjectHelper.equal(this.startAddress, that.startAddress)
                && ObjectHelper.equal(this.endAddress, that.endAddress)
                && ObjectHelper.equal(this.isValidTrip, that.isValidTrip);
    }

    /**
     * Example: distance 12.5 gives 12.5; null, 0.0 or a negative value gives -1.
     */
    public double getFinalDistance() {
        return (distance != null && distance > 0) ? distance : -1d;
    }

    public long getFinalDuration() {
        long finalDuration;
        // A stored positive duration takes priority over the timestamps.
        if (duration != null && duration > 0) {
            finalDuration = duration;
        } else {
            if (startTimestamp != null && endTimestamp != null) {
                DateTime start = new DateTime(startTimestamp);
                DateTime end = new DateTime(endTimestamp);
                // getStandardSeconds counts whole seconds, dropping the remainder. Example:
                // 10:00:00 to 10:01:30.900 gives 90.
                finalDuration = new Duration(start, end).getStandardSeconds();
            } else {
                // -1 is returned only when there is no positive duration and at least one
                // timestamp is missing.
                finalDuration = -1;
            }
        }
        return finalDuration;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal trips give equal hashes.
        return ObjectHelper.hash(
                super.hashCode(),
                this.tripId,
                this.vehicleId,
                this.complete,
                this.startTimestamp,
                this.endTimestamp,
                this.duration,
                this.labels,
                this.distance,
                this.startOdometer,
                this.endOdometer,
                this.numberOfHarshBrakes,
                this.numberOfHarshAccelerations,
                this.averageSpeed,
                this.score,
                this.idleTime,
                this.maximumSpeed,
                this.readingCount,
                this.overSpeed,
                this.restingBatteryVoltage,
                this.minimumBatteryVoltage,
                this.routeGeometry,
                this.fuelConsumption,
                this.engineTimeToStart,
                this.startLocation,
                this.endLocation,
                this.startAddress,
                this.endAddress,
                this.isValidTrip);
    }

    /**
     * Saves score, start and end address and start and end location first, then the trip. A child
     * save returning -1 marks failure; every remaining child is still attempted, but the trip row
     * is not saved and children already written stay stored.
     */
    public void saveWithChildren() {
        boolean failed = false;

        if (score != null) {
            failed = score.save() == -1;
        }

        if (startAddress != null) {
            // save() sits left of "||" so it runs even after an earlier child failed; swapping the
            // operands would skip later saves once failed is true.
            failed = startAddress.save() == -1 || failed;
        }

        if (endAddress != null) {
            failed = endAddress.save() == -1 || failed;
        }

        if (startLocation != null) {
            failed = startLocation.save() == -1 || failed;
        }

        if (endLocation != null) {
            failed = endLocation.save() == -1 || failed;
        }

        if (failed) {
            return;
        }

        save();
    }

    /**
     * Carries only a labels value; its field has package access.
     */
    public static class TripPatch {
        String labels;

        public TripPatch(String labels) {
            this.labels = labels;
        }
    }
}
