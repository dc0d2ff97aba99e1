package com.lantalio.connectedcar.core.helpers.pushes.models;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

/**
 * JSON shape of a notification group, identified only by its optional code.
 */
@Keep
public class DtoNotificationGroup {
    @Json(name = "code")
    @Nullable
    public String code = null;
}
