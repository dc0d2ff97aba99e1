/*
 * Holds a device position with coordinates, numeric accuracy and validity, and the times it was
 * recorded and reported.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Date;

@Keep
public class DtoDeviceLocation {
  @Json(name = "latitude")
  public Double latitude = null;

  @Json(name = "longitude")
  public Double longitude = null;

  @Json(name = "accuracy")
  public Integer accuracy = null;

  @Json(name = "validity")
  public Double validity = null;

  /**
   * Moshi has no built-in java.util.Date adapter, so the Moshi instance reading this must register
   * one.
   */
  @Json(name = "locationTimestamp")
  public Date locationTimestamp = null;

  @Json(name = "reportedTimestamp")
  public Date reportedTimestamp = null;

  public DtoDeviceLocation() {
  }
}
