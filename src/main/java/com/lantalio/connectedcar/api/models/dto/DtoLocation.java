package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoLocation {
  @SerializedName(name = "latitude")
  public Double latitude = null;

  @SerializedName(name = "longitude")
  public Double longitude = null;

  /**
   * accuracy and validity are Strings here but numbers in DtoDeviceLocation.
   */
  @SerializedName(name = "accuracy")
  public String accuracy = null;

  @SerializedName(name = "validity")
  public String validity = null;

  public DtoLocation() {
  }
}
