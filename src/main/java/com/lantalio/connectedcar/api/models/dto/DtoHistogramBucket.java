package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoHistogramBucket {
  @SerializedName(name = "name")
  public String name = null;

  /**
   * value is a String, not a number, so callers must parse it.
   */
  @SerializedName(name = "value")
  public String value = null;

  @SerializedName(name = "units")
  public String units = null;

  public DtoHistogramBucket() {
  }
}
