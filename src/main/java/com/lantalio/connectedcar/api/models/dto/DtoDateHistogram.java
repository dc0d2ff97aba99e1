package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import c.h.a.SerializedName;

@Keep
@SuppressWarnings("unused")
public class DtoDateHistogram {
  @Nullable
  @SerializedName(name = "stats")
  public DtoDateHistogramStats stats;

  @Nullable
  @SerializedName(name = "period")
  public String period;
}
