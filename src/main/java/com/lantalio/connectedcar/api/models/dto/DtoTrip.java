/*
 * Models one trip as read by Moshi: ids linking it to driver, vehicle and device, start and end
 * times and odometer readings, harsh-driving counts and speeds, battery voltages, histograms,
 * diagnostic codes, events and start and end positions. Every field is a boxed type or object left
 * null when its key is absent, so callers must null-check before unboxing.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Date;
import java.util.List;

@Keep
public class DtoTrip {

    @Json(name = "id")
    public String id = null;
    /**
     * A payload without complete yields null, not false, and unboxing it directly would throw a
     * NullPointerException.
     */
    @Json(name = "complete")
    public Boolean complete = null;
    @Json(name = "name")
    public String name = null;
    @Json(name = "driverId")
    public String driverId = null;
    @Json(name = "vehicleId")
    public String vehicleId = null;
    @Json(name = "deviceId")
    public String deviceId = null;
    @Json(name = "number")
    public Integer number = null;
    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi instance reading trips must
     * register one for this field and the other Date fields.
     */
    @Json(name = "startTimestamp")
    public Date startTimestamp = null;
    @Json(name = "endTimestamp")
    public Date endTimestamp = null;
    @Json(name = "duration")
    public Long duration = null;
    /**
     * A single string, not a list, even though the key is plural.
     */
    @Json(name = "labels")
    public String labels = null;
    @Json(name = "distance")
    public Integer distance = null;
    /**
     * Nothing in this class ties the two odometer readings to distance; each is stored as sent.
     */
    @Json(name = "startOdometer")
    public Integer startOdometer = null;
    @Json(name = "endOdometer")
    public Integer endOdometer = null;
    @Json(name = "numberOfHarshBrakes")
    public Integer numberOfHarshBrakes = null;
    @Json(name = "numberOfHarshAccelerations")
    public Integer numberOfHarshAccelerations = null;
    @Json(name = "averageSpeed")
    public Double averageSpeed = null;
    @Json(name = "score")
    public DtoScore score = null;
    @Json(name = "idleTime")
    public Double idleTime = null;
    @Json(name = "maximumSpeed")
    public Double maximumSpeed = null;
    @Json(name = "readingCount")
    public Integer readingCount = null;
    @Json(name = "overSpeed")
    public Integer overSpeed = null;
    @Json(name = "restingBatteryVoltage")
    public Double restingBatteryVoltage = null;
    @Json(name = "minimumBatteryVoltage")
    public Double minimumBatteryVoltage = null;
    /**
     * Stored as the raw string from the payload; nothing here decodes it.
     */
    @Json(name = "routeGeometry")
    public String routeGeometry = null;
    @Json(name = "fuelConsumption")
    public Double fuelConsumption = null;
    @Json(name = "engineTimeToStart")
    public Long engineTimeToStart = null;
    @Json(name = "speedHistogram")
    public DtoHistogram speedHistogram = null;
    @Json(name = "accelerationHistogram")
    public DtoHistogram accelerationHistogram = null;
    @Json(name = "decelerationHistogram")
    public DtoHistogram decelerationHistogram = null;
    @Json(name = "dtcs")
    public List<DtoDtc> dtcs = null;
    @Json(name = "additionalAttributes")
    public List<DtoAdditionalAttribute> additionalAttributes = null;
    @Json(name = "events")
    public List<DtoEvent> events = null;
    @Json(name = "startLocation")
    public DtoLocation startLocation = null;
    @Json(name = "endLocation")
    public DtoLocation endLocation = null;
    @Json(name = "startAddress")
    public DtoAddress startAddress = null;
    @Json(name = "endAddress")
    public DtoAddress endAddress = null;
    @Json(name = "lastUpdatedTimestamp")
    public Date lastUpdatedTimestamp = null;
    @Json(name = "reportedTimestamp")
    public Date reportedTimestamp = null;
    @Json(name = "averageBatteryVoltage")
    public Double averageBatteryVoltage = null;
}
