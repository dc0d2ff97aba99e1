package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * warnMe is a Boolean, so unset means null rather than false.
 */
@Keep
public class DtoUserInformation {

    @e_2(name = "phoneNumber")
    public String phoneNumber = null;
    @e_2(name = "defaultTripLabel")
    public String defaultTripLabel = null;
    @e_2(name = "warnMe")
    public Boolean warnMe = null;
}
