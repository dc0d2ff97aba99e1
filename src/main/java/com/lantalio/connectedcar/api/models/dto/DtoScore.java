/*
 * Groups the driving metrics and sub-scores that DtoTrip holds in its score field; Moshi fills
 * each one from the camelCase key of the same name.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoScore {

    /**
     * Every metric is a boxed Double, so a value missing from the payload stays null rather than
     * zero and must be checked before unboxing.
     */
    @Json(name = "topSpeed")
    public Double topSpeed = null;
    @Json(name = "averageSpeed")
    public Double averageSpeed = null;
    @Json(name = "harshBraking")
    public Double harshBraking = null;
    @Json(name = "harshAcceleration")
    public Double harshAcceleration = null;
    @Json(name = "driverRating")
    public Double driverRating = null;
    @Json(name = "idlingScore")
    public Double idlingScore = null;
    @Json(name = "speedingScore")
    public Double speedingScore = null;
    @Json(name = "brakingScore")
    public Double brakingScore = null;
    @Json(name = "accelerationScore")
    public Double accelerationScore = null;
    @Json(name = "totalEcoScore")
    public Double totalEcoScore = null;
}
