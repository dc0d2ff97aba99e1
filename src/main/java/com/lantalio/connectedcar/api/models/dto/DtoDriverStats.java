/*
 * Holds statistics for one driver, tagged with driver and channel ids and vehicle make and model;
 * every field is @Nullable and may be absent.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

@Keep
@SuppressWarnings("unused")
public class DtoDriverStats {
  @Nullable
  @Json(name = "driverId")
  public String driverId;

  @Nullable
  @Json(name = "channelId")
  public String channelId;

  @Nullable
  @Json(name = "make")
  public String make;

  @Nullable
  @Json(name = "model")
  public String model;

  @Nullable
  @Json(name = "stats")
  public DtoStats stats;
}
