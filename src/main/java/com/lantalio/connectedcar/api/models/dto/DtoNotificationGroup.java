/*
 * Wraps a single group code read from the JSON key code.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoNotificationGroup {
    @Json(name = "code")
    public String code = null;
}
