package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * Same keys as DtoAddress, but location is a DtoDeviceLocation with numeric accuracy and validity
 * plus timestamps.
 */
@Keep
public class DtoDeviceAddress {
  @SerializedName(name = "moniker")
  public String moniker = null;

  @SerializedName(name = "location")
  public DtoDeviceLocation location = null;

  @SerializedName(name = "streetNumber")
  public String streetNumber = null;

  @SerializedName(name = "streetName")
  public String streetName = null;

  @SerializedName(name = "streetType")
  public String streetType = null;

  @SerializedName(name = "suburb")
  public String suburb = null;

  @SerializedName(name = "areaCode")
  public String areaCode = null;

  @SerializedName(name = "stateRegion")
  public String stateRegion = null;

  @SerializedName(name = "country")
  public String country = null;
}
