/*
 * Holds paging metadata read by Moshi from the keys offset, limit and total, each an Integer left
 * null when absent.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoMeta {
    @Json(name = "offset")
    public Integer offset = null;
    @Json(name = "limit")
    public Integer limit = null;
    @Json(name = "total")
    public Integer total = null;
}
