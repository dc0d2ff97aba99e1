package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoConnectedStatus {
  /**
   * An array, unlike the single productStatus; it is null when absent.
   */
  @SerializedName(name = "vehicleStatus")
  public String[] vehicleStatus = null;

  @SerializedName(name = "productStatus")
  public String productStatus = null;
}
