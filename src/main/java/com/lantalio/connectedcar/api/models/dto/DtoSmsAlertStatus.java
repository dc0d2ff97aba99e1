package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Boolean rather than boolean, so an unset status is null, not false.
 */
@Keep
public class DtoSmsAlertStatus {
    @e_2(name = "smsAlertsEnabled")
    public Boolean smsAlertsEnabled = null;
}
