package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

import java.util.Date;

/**
 * All fields start null, including the boxed years, odometers and counters, so absent values stay
 * apart from zero.
 */
@Keep
public class DtoVehicle {

    @e_2(name = "id")
    public String id = null;

    @e_2(name = "series")
    public String series = null;

    @e_2(name = "variant")
    public String variant = null;

    @e_2(name = "make")
    public String make = null;

    @e_2(name = "model")
    public String model = null;

    @e_2(name = "buildYear")
    public Integer buildYear = null;

    @e_2(name = "modelYear")
    public Integer modelYear = null;

    @e_2(name = "odometer")
    public Integer odometer = null;

    @e_2(name = "seedOdometer")
    public Integer seedOdometer = null;

    @e_2(name = "seedOdometerTimestamp")
    public Date seedOdometerTimestamp = null;

    /**
     * odometerType is a bare Integer code, and this class defines none of its values.
     */
    @e_2(name = "odometerType")
    public Integer odometerType = null;

    @e_2(name = "colour")
    public String colour = null;

    @e_2(name = "salesColour")
    public String salesColour = null;

    @e_2(name = "vin")
    public String vin = null;

    @e_2(name = "engineType")
    public String engineType = null;

    @e_2(name = "licensePlate")
    public String licensePlate = null;

    @e_2(name = "licensePlateRegion")
    public String licensePlateRegion = null;

    @e_2(name = "buildDate")
    public Date buildDate = null;

    @e_2(name = "transmissionType")
    public String transmissionType = null;

    @e_2(name = "status")
    public String status = null;

    @e_2(name = "bodyType")
    public String bodyType = null;

    @e_2(name = "batteryStatus")
    public String batteryStatus = null;

    @e_2(name = "signature")
    public String signature = null;

    /**
     * This count is Long while numberOfHarshAccelerations is Integer, and DtoTrip uses Integer for
     * both, so convert explicitly.
     */
    @e_2(name = "numberOfHarshBrakes")
    public Long numberOfHarshBrakes = null;

    @e_2(name = "numberOfHarshAccelerations")
    public Integer numberOfHarshAccelerations = null;

    @e_2(name = "milOn")
    public Boolean milOn = null;

    @e_2(name = "name")
    public String name = null;
}
