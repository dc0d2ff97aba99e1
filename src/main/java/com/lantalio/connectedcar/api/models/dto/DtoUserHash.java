package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.e_2;

/**
 * hash has no initializer but, as a reference field, still defaults to null.
 */
@Keep
public class DtoUserHash {
    @e_2(name = "hash")
    public String hash;
}
