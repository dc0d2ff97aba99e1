package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * Wraps one group code; registration and subscription carry plain strings instead.
 */
@Keep
public class DtoNotificationGroup {
    @e_2(name = "code")
    public String code = null;
}
