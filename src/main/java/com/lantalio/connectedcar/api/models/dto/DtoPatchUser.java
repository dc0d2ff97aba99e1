package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Carries only phoneNumber, which DtoUserInformation also holds.
 */
@Keep
public class DtoPatchUser {
    @e_2(name = "phoneNumber")
    public String phoneNumber = null;
}
