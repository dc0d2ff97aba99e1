/*
 * Moshi maps each public String field to the JSON key named in its @Json annotation; keys missing
 * from a response leave the field null.
 */
package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * The device account details
 */
@Keep
public class ApiAccountDetails {
  @Json(name = "deviceId")
  public String deviceId = null;

  @Json(name = "driverId")
  public String driverId = null;

  @Json(name = "vehicleId")
  public String vehicleId = null;

  @Json(name = "licensePlate")
  public String licensePlate = null;

  public ApiAccountDetails() {
  }
}
