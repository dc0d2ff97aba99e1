/*
 * JSON shape of a device entry in a user's device list: just an optional id.
 */
package com.lantalio.connectedcar.core.helpers.pushes.models;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

@Keep
public class DtoListNotificationDevice {
    @Json(name = "id")
    @Nullable
    public String id = null;
}
