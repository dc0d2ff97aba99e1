package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

import java.util.List;

/**
 * Holds group codes as plain strings, not DtoNotificationGroup objects.
 */
@Keep
public class DtoNotificationSimpleSubscription {
    @e_2(name = "user_id")
    public String userId = null;
    @e_2(name = "groups")
    public List<String> groups = null;
}
