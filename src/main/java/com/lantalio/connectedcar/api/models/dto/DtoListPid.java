package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.Date;

/**
 * Every field is a reference type, so each one is null when absent.
 */
@Keep
public class DtoListPid {
  @SerializedName(name = "description")
  public String description = null;

  @SerializedName(name = "deviceId")
  public String deviceId = null;

  @SerializedName(name = "deviceTimestamp")
  public Date deviceTimestamp = null;

  @SerializedName(name = "reportedTimestamp")
  public Date reportedTimstamp = null;

  @SerializedName(name = "tripId")
  public String tripId = null;

  @SerializedName(name = "type")
  public String type = null;

  @SerializedName(name = "unit")
  public String unit = null;

  /**
   * value is text even for numbers, and unit is separate and may be null.
   */
  @SerializedName(name = "value")
  public String value = null;

  public DtoListPid() {
  }
}
