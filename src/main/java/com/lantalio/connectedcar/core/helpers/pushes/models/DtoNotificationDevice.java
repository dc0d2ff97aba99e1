package com.lantalio.connectedcar.core.helpers.pushes.models;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

/**
 * JSON shape of a notification device: its type and push token, both optional.
 */
@Keep
public class DtoNotificationDevice {
    @Json(name = "device_type")
    @Nullable
    public String deviceType = null;

    @Json(name = "device_token")
    @Nullable
    public String deviceToken = null;
}
