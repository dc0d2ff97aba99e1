package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import c.h.a.e_2;

import java.util.List;

/**
 * Each bucket list is marked Nullable and has no initializer, so it is null until filled.
 */
@Keep
public class DtoStats {
    @Nullable
    @e_2(name = "per_day")
    public List<DtoDateHistogram> perDay;
    @Nullable
    @e_2(name = "per_month")
    public List<DtoDateHistogram> perMonth;
    @Nullable
    @e_2(name = "per_week")
    public List<DtoDateHistogram> perWeek;
    @Nullable
    @e_2(name = "over_time")
    public List<DtoDateHistogram> overTime;

}
