package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.Date;

@Keep
public class DtoDeviceLocation {
  @SerializedName(name = "latitude")
  public Double latitude = null;

  @SerializedName(name = "longitude")
  public Double longitude = null;

  /**
   * accuracy is an Integer and validity a Double here, whereas DtoLocation keeps both as Strings.
   */
  @SerializedName(name = "accuracy")
  public Integer accuracy = null;

  @SerializedName(name = "validity")
  public Double validity = null;

  @SerializedName(name = "locationTimestamp")
  public Date locationTimestamp = null;

  @SerializedName(name = "reportedTimestamp")
  public Date reportedTimestamp = null;

  public DtoDeviceLocation() {
  }
}
