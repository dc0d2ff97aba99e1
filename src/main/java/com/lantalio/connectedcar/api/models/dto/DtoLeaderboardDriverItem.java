package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoLeaderboardDriverItem {
  @SerializedName(name = "ranking")
  public Integer ranking = null;

  @SerializedName(name = "ecoScore")
  public Float ecoScore = null;

  @SerializedName(name = "distance")
  public Float distance = null;

  @SerializedName(name = "tripsCount")
  public Integer tripsCount = null;

  /**
   * The make, model and name keys land in fields that carry a vehicle prefix.
   */
  @SerializedName(name = "make")
  public String vehicleMake = null;

  @SerializedName(name = "model")
  public String vehicleModel = null;

  @SerializedName(name = "name")
  public String vehicleName = null;

  /**
   * These dates arrive as raw Strings, not as java.util.Date as in other models.
   */
  @SerializedName(name = "startDate")
  public String startDate = null;

  @SerializedName(name = "endDate")
  public String endDate = null;

  @SerializedName(name = "driverId")
  public String driverId = null;
}
