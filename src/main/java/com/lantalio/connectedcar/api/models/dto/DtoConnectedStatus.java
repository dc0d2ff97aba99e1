/*
 * vehicleStatus is a String array that can hold several values, while productStatus is a single
 * String.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoConnectedStatus {
  @Json(name = "vehicleStatus")
  public String[] vehicleStatus = null;

  @Json(name = "productStatus")
  public String productStatus = null;
}
