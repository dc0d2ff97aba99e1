package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

import java.util.List;

/**
 * groups starts as null, not empty; check for null before iterating.
 */
@Keep
public class DtoNotificationRegistration {
    @e_2(name = "device_type")
    public String deviceType = null;
    @e_2(name = "device_token")
    public String deviceToken = null;
    @e_2(name = "groups")
    public List<String> groups = null;
}
