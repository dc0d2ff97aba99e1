/*
 * Holds one driver row in a leaderboard: rank, eco score, distance, trip count, vehicle details,
 * date range and driver id.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoLeaderboardDriverItem {
  @Json(name = "ranking")
  public Integer ranking = null;

  /**
   * Float here, while DtoDateHistogramStats holds ecoScore and distance as Double.
   */
  @Json(name = "ecoScore")
  public Float ecoScore = null;

  @Json(name = "distance")
  public Float distance = null;

  @Json(name = "tripsCount")
  public Integer tripsCount = null;

  /**
   * JSON keys make, model and name map to vehicle-prefixed field names.
   */
  @Json(name = "make")
  public String vehicleMake = null;

  @Json(name = "model")
  public String vehicleModel = null;

  @Json(name = "name")
  public String vehicleName = null;

  /**
   * Dates stay Strings here, so no Date adapter is involved.
   */
  @Json(name = "startDate")
  public String startDate = null;

  @Json(name = "endDate")
  public String endDate = null;

  @Json(name = "driverId")
  public String driverId = null;
}
