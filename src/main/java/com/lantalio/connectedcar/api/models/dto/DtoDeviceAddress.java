/*
 * Holds the same address fields as DtoAddress, but its location is a DtoDeviceLocation with
 * numeric accuracy and validity plus two timestamps.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoDeviceAddress {
  @Json(name = "moniker")
  public String moniker = null;

  /**
   * Typed DtoDeviceLocation here, so this class and DtoAddress are not interchangeable.
   */
  @Json(name = "location")
  public DtoDeviceLocation location = null;

  @Json(name = "streetNumber")
  public String streetNumber = null;

  @Json(name = "streetName")
  public String streetName = null;

  @Json(name = "streetType")
  public String streetType = null;

  @Json(name = "suburb")
  public String suburb = null;

  @Json(name = "areaCode")
  public String areaCode = null;

  @Json(name = "stateRegion")
  public String stateRegion = null;

  @Json(name = "country")
  public String country = null;
}
