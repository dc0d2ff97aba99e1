package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoFuelCost {
  /**
   * The field names add Cost, but the keys stay petrol and diesel.
   */
  @SerializedName(name = "petrol")
  public Double petrolCost = null;

  @SerializedName(name = "diesel")
  public Double dieselCost = null;

  public DtoFuelCost() {

  }
}
