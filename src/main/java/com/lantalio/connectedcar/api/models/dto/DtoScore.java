package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Every score is a nullable Double, so a missing rating reads as null, not 0.0. Unboxing it
 * without a check throws NullPointerException.
 */
@Keep
public class DtoScore {

    @e_2(name = "topSpeed")
    public Double topSpeed = null;
    @e_2(name = "averageSpeed")
    public Double averageSpeed = null;
    @e_2(name = "harshBraking")
    public Double harshBraking = null;
    @e_2(name = "harshAcceleration")
    public Double harshAcceleration = null;
    @e_2(name = "driverRating")
    public Double driverRating = null;
    @e_2(name = "idlingScore")
    public Double idlingScore = null;
    @e_2(name = "speedingScore")
    public Double speedingScore = null;
    @e_2(name = "brakingScore")
    public Double brakingScore = null;
    @e_2(name = "accelerationScore")
    public Double accelerationScore = null;
    @e_2(name = "totalEcoScore")
    public Double totalEcoScore = null;
}
