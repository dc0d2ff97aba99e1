/*
 * Holds coordinates as Doubles, with accuracy and validity kept as Strings, unlike
 * DtoDeviceLocation, where they are Integer and Double.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoLocation {
  @Json(name = "latitude")
  public Double latitude = null;

  @Json(name = "longitude")
  public Double longitude = null;

  @Json(name = "accuracy")
  public String accuracy = null;

  @Json(name = "validity")
  public String validity = null;

  public DtoLocation() {
  }
}
