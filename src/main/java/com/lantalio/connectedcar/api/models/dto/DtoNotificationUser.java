package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

import java.util.List;

/**
 * devices uses DtoListNotificationDevice, not DtoNotificationDevice; both lists start as null.
 */
@Keep
public class DtoNotificationUser {
    @e_2(name = "user_id")
    public String userId = null;
    @e_2(name = "devices")
    public List<DtoListNotificationDevice> devices = null;
    @e_2(name = "groups")
    public List<DtoNotificationGroup> groups = null;

}
