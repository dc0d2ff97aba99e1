/*
 * Reports whether SMS alerts are on; a payload without the key leaves the flag null rather than
 * false.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoSmsAlertStatus {
    @Json(name = "smsAlertsEnabled")
    public Boolean smsAlertsEnabled = null;
}
