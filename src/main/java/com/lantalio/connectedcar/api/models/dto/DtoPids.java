/*
 * Wraps one page of DtoListPid entries together with its DtoMeta paging values and its links, read
 * from the keys data, meta and links.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoPids {
    @Json(name = "data")
    public List<DtoListPid> data = null;
    @Json(name = "meta")
    public DtoMeta meta = null;
    @Json(name = "links")
    public DtoLinks links = null;
}
