/*
 * Holds petrol and diesel costs; the JSON keys petrol and diesel map to fields with a Cost suffix.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoFuelCost {
  @Json(name = "petrol")
  public Double petrolCost = null;

  @Json(name = "diesel")
  public Double dieselCost = null;

  public DtoFuelCost() {

  }
}
