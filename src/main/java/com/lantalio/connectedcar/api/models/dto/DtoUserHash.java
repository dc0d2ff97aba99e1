/*
 * Holds a single hash string read from the JSON key hash.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoUserHash {
    @Json(name = "hash")
    public String hash;
}
