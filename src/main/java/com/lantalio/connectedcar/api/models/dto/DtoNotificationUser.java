/*
 * Describes a user's notification setup: the user id, the registered devices and the group
 * memberships, with devices and groups held as nested objects rather than strings.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoNotificationUser {
    @Json(name = "user_id")
    public String userId = null;
    @Json(name = "devices")
    public List<DtoListNotificationDevice> devices = null;
    @Json(name = "groups")
    public List<DtoNotificationGroup> groups = null;

}
