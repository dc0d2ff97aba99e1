package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Integer totals, null until set; metresDriven is named in metres.
 */
@Keep
public class DtoVehicleSummary {
    @e_2(name = "fuelConsumed")
    public Integer fuelConsumed = null;
    @e_2(name = "metresDriven")
    public Integer metresDriven = null;
    @e_2(name = "timeDriven")
    public Integer timeDriven = null;
}
