/*
 * Describes one vehicle as read by Moshi: id and name, make, model and build details, odometer
 * values with the timestamp of the seed reading, licence plate, status strings and harsh-driving
 * counts. Every field is a boxed type or object that defaults to null, so absent keys stay null
 * and numbers or flags must be null-checked before unboxing.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Date;

@Keep
public class DtoVehicle {

    @Json(name = "id")
    public String id = null;

    @Json(name = "series")
    public String series = null;

    @Json(name = "variant")
    public String variant = null;

    @Json(name = "make")
    public String make = null;

    @Json(name = "model")
    public String model = null;

    @Json(name = "buildYear")
    public Integer buildYear = null;

    @Json(name = "modelYear")
    public Integer modelYear = null;

    @Json(name = "odometer")
    public Integer odometer = null;

    /**
     * DtoVehiclePatch carries a value for this same field alongside name.
     */
    @Json(name = "seedOdometer")
    public Integer seedOdometer = null;

    @Json(name = "seedOdometerTimestamp")
    public Date seedOdometerTimestamp = null;

    @Json(name = "odometerType")
    public Integer odometerType = null;

    @Json(name = "colour")
    public String colour = null;

    @Json(name = "salesColour")
    public String salesColour = null;

    @Json(name = "vin")
    public String vin = null;

    @Json(name = "engineType")
    public String engineType = null;

    @Json(name = "licensePlate")
    public String licensePlate = null;

    @Json(name = "licensePlateRegion")
    public String licensePlateRegion = null;

    @Json(name = "buildDate")
    public Date buildDate = null;

    @Json(name = "transmissionType")
    public String transmissionType = null;

    @Json(name = "status")
    public String status = null;

    @Json(name = "bodyType")
    public String bodyType = null;

    @Json(name = "batteryStatus")
    public String batteryStatus = null;

    @Json(name = "signature")
    public String signature = null;

    /**
     * Read as Long here but as Integer in DtoTrip and for harsh accelerations, so code moving
     * counts between these must convert.
     */
    @Json(name = "numberOfHarshBrakes")
    public Long numberOfHarshBrakes = null;

    @Json(name = "numberOfHarshAccelerations")
    public Integer numberOfHarshAccelerations = null;

    @Json(name = "milOn")
    public Boolean milOn = null;

    @Json(name = "name")
    public String name = null;
}
