package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

import java.util.Date;
import java.util.List;

/**
 * Nearly every field is boxed and starts null, so a missing reading stays apart from zero.
 */
@Keep
public class DtoTrip {

    @e_2(name = "id")
    public String id = null;
    @e_2(name = "complete")
    public Boolean complete = null;
    @e_2(name = "name")
    public String name = null;
    @e_2(name = "driverId")
    public String driverId = null;
    @e_2(name = "vehicleId")
    public String vehicleId = null;
    @e_2(name = "deviceId")
    public String deviceId = null;
    @e_2(name = "number")
    public Integer number = null;
    @e_2(name = "startTimestamp")
    public Date startTimestamp = null;
    @e_2(name = "endTimestamp")
    public Date endTimestamp = null;
    /**
     * duration is a Long stored as received; nothing here derives it from the two timestamps.
     */
    @e_2(name = "duration")
    public Long duration = null;
    /**
     * labels is a single String, not a list.
     */
    @e_2(name = "labels")
    public String labels = null;
    /**
     * distance and both odometers are Integer, while the speed and voltage fields are Double.
     */
    @e_2(name = "distance")
    public Integer distance = null;
    @e_2(name = "startOdometer")
    public Integer startOdometer = null;
    @e_2(name = "endOdometer")
    public Integer endOdometer = null;
    @e_2(name = "numberOfHarshBrakes")
    public Integer numberOfHarshBrakes = null;
    @e_2(name = "numberOfHarshAccelerations")
    public Integer numberOfHarshAccelerations = null;
    @e_2(name = "averageSpeed")
    public Double averageSpeed = null;
    @e_2(name = "score")
    public DtoScore score = null;
    @e_2(name = "idleTime")
    public Double idleTime = null;
    @e_2(name = "maximumSpeed")
    public Double maximumSpeed = null;
    @e_2(name = "readingCount")
    public Integer readingCount = null;
    @e_2(name = "overSpeed")
    public Integer overSpeed = null;
    @e_2(name = "restingBatteryVoltage")
    public Double restingBatteryVoltage = null;
    @e_2(name = "minimumBatteryVoltage")
    public Double minimumBatteryVoltage = null;
    @e_2(name = "routeGeometry")
    public String routeGeometry = null;
    @e_2(name = "fuelConsumption")
    public Double fuelConsumption = null;
    @e_2(name = "engineTimeToStart")
    public Long engineTimeToStart = null;
    /**
     * The three histograms share the DtoHistogram type.
     */
    @e_2(name = "speedHistogram")
    public DtoHistogram speedHistogram = null;
    @e_2(name = "accelerationHistogram")
    public DtoHistogram accelerationHistogram = null;
    @e_2(name = "decelerationHistogram")
    public DtoHistogram decelerationHistogram = null;
    /**
     * dtcs, additionalAttributes and events start null, not empty; check before iterating.
     */
    @e_2(name = "dtcs")
    public List<DtoDtc> dtcs = null;
    @e_2(name = "additionalAttributes")
    public List<DtoAdditionalAttribute> additionalAttributes = null;
    @e_2(name = "events")
    public List<DtoEvent> events = null;
    @e_2(name = "startLocation")
    public DtoLocation startLocation = null;
    @e_2(name = "endLocation")
    public DtoLocation endLocation = null;
    @e_2(name = "startAddress")
    public DtoAddress startAddress = null;
    @e_2(name = "endAddress")
    public DtoAddress endAddress = null;
    /**
     * lastUpdatedTimestamp and reportedTimestamp are separate Dates; neither is set from the other
     * here.
     */
    @e_2(name = "lastUpdatedTimestamp")
    public Date lastUpdatedTimestamp = null;
    @e_2(name = "reportedTimestamp")
    public Date reportedTimestamp = null;
    @e_2(name = "averageBatteryVoltage")
    public Double averageBatteryVoltage = null;
}
