/*
 * Carries one device's type and token, mapped by Moshi to the snake_case keys device_type and
 * device_token.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoNotificationDevice {

    @Json(name = "device_type")
    public String deviceType = null;
    @Json(name = "device_token")
    public String deviceToken = null;
}
