/*
 * Links one user id to a list of group strings under the keys user_id and groups.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoNotificationSimpleSubscription {
    @Json(name = "user_id")
    public String userId = null;
    @Json(name = "groups")
    public List<String> groups = null;
}
