/*
 * Holds a user's phone number, default trip label and warnMe flag, each left null when its key is
 * missing.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoUserInformation {

    @Json(name = "phoneNumber")
    public String phoneNumber = null;
    @Json(name = "defaultTripLabel")
    public String defaultTripLabel = null;
    @Json(name = "warnMe")
    public Boolean warnMe = null;
}
