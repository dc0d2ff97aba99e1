/*
 * Pairs a device's type and token with a list of group strings, mapped by Moshi to device_type,
 * device_token and groups.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoNotificationRegistration {
    @Json(name = "device_type")
    public String deviceType = null;
    @Json(name = "device_token")
    public String deviceToken = null;
    /**
     * Groups are plain strings here, while DtoNotificationUser holds them as DtoNotificationGroup
     * objects.
     */
    @Json(name = "groups")
    public List<String> groups = null;
}
