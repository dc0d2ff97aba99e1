package com.lantalio.connectedcar.core.helpers.pushes.models;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * JSON shape of a notification user: an id, the user's devices and the user's groups, each
 * optional.
 */
@Keep
public class DtoNotificationUser {
    @Json(name = "user_id")
    @Nullable
    public String userId = null;

    @Json(name = "devices")
    @Nullable
    public List<DtoListNotificationDevice> devices = null;

    @Json(name = "groups")
    @Nullable
    public List<DtoNotificationGroup> groups = null;
}
