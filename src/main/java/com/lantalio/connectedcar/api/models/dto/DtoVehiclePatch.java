/*
 * Holds a vehicle name and seed odometer value; by default Moshi leaves null fields out of the
 * JSON it writes.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoVehiclePatch {

    @Json(name = "name")
    public String name = null;

    @Json(name = "seedOdometer")
    public Integer seedOdometer = null;
}
