/*
 * Carries only a phone number, under the camelCase key phoneNumber.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoPatchUser {
    @Json(name = "phoneNumber")
    public String phoneNumber = null;
}
