package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Same two keys as DtoNotificationRegistration, without the groups list.
 */
@Keep
public class DtoNotificationDevice {

    @e_2(name = "device_type")
    public String deviceType = null;
    @e_2(name = "device_token")
    public String deviceToken = null;
}
