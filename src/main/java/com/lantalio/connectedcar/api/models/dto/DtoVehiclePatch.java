package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Carries only name and seedOdometer, with the same types as in DtoVehicle.
 */
@Keep
public class DtoVehiclePatch {

    @e_2(name = "name")
    public String name = null;

    @e_2(name = "seedOdometer")
    public Integer seedOdometer = null;
}
