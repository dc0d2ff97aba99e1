package com.lantalio.connectedcar.core.helpers.pushes.models;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * JSON request body that registers a device for push notifications, holding its type, token and
 * the group codes as plain strings.
 */
@Keep
public class DtoNotificationRegistration {
    @Json(name = "device_type")
    @Nullable
    public String deviceType = null;

    @Json(name = "device_token")
    @Nullable
    public String deviceToken = null;

    @Json(name = "groups")
    @Nullable
    public List<String> groups = null;
}
