/*
 * One period of a date histogram: a period label String paired with its stats, and either may be
 * null.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

@Keep
@SuppressWarnings("unused")
public class DtoDateHistogram {
  @Nullable
  @Json(name = "stats")
  public DtoDateHistogramStats stats;

  @Nullable
  @Json(name = "period")
  public String period;
}
