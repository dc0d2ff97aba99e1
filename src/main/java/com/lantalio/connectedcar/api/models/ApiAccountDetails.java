package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * The device account details
 */
@Keep
public class ApiAccountDetails {
  /**
   * All four ids start as null, so a key missing from the reply reads as null rather than as an
   * empty string.
   */
  @SerializedName(name = "deviceId")
  public String deviceId = null;

  @SerializedName(name = "driverId")
  public String driverId = null;

  @SerializedName(name = "vehicleId")
  public String vehicleId = null;

  @SerializedName(name = "licensePlate")
  public String licensePlate = null;

  public ApiAccountDetails() {
  }
}
