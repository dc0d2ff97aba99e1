package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import c.h.a.SerializedName;

@Keep
@SuppressWarnings("unused")
public class DtoDriverStats {
  @Nullable
  @SerializedName(name = "driverId")
  public String driverId;

  @Nullable
  @SerializedName(name = "channelId")
  public String channelId;

  @Nullable
  @SerializedName(name = "make")
  public String make;

  @Nullable
  @SerializedName(name = "model")
  public String model;

  @Nullable
  @SerializedName(name = "stats")
  public DtoStats stats;
}
