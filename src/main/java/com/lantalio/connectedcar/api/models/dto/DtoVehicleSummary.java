/*
 * Holds three Integer totals for a vehicle, read from fuelConsumed, metresDriven and timeDriven,
 * each null when absent.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoVehicleSummary {
    @Json(name = "fuelConsumed")
    public Integer fuelConsumed = null;
    @Json(name = "metresDriven")
    public Integer metresDriven = null;
    @Json(name = "timeDriven")
    public Integer timeDriven = null;
}
