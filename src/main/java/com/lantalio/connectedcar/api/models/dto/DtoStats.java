/*
 * Holds four series of date histogram buckets, read from per_day, per_month, per_week and
 * over_time. Each list is marked @Nullable, so callers must null-check it before iterating, since
 * any missing key leaves its list null.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoStats {
    @Nullable
    @Json(name = "per_day")
    public List<DtoDateHistogram> perDay;
    @Nullable
    @Json(name = "per_month")
    public List<DtoDateHistogram> perMonth;
    @Nullable
    @Json(name = "per_week")
    public List<DtoDateHistogram> perWeek;
    @Nullable
    @Json(name = "over_time")
    public List<DtoDateHistogram> overTime;

}
