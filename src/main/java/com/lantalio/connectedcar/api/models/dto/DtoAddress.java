/*
 * Holds a structured address split into street, suburb, area code, region and country parts, with
 * an optional nested location for coordinates.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoAddress {
  @Json(name = "moniker")
  public String moniker = null;

  /**
   * Typed DtoLocation, whose accuracy and validity are Strings, unlike DtoDeviceAddress, which
   * uses DtoDeviceLocation.
   */
  @Json(name = "location")
  public DtoLocation location = null;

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

  public DtoAddress() {
  }
}
