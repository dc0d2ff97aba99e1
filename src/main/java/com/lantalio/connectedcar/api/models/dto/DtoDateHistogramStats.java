/*
 * Holds aggregated driving figures for one histogram period. Every field is a nullable boxed
 * Double, including tripsCount, so a count arrives as a floating value that callers must round or
 * cast. An absent key stays null, and unboxing it throws NullPointerException.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

@Keep
@SuppressWarnings("unused")
public class DtoDateHistogramStats {
  @Nullable
  @Json(name = "tripsCount")
  public Double tripsCount;
  @Nullable
  @Json(name = "ecoScore")
  public Double ecoScore;
  @Nullable
  @Json(name = "distance")
  public Double distance;
  @Nullable
  @Json(name = "drivingTime")
  public Double drivingTime;
  @Nullable
  @Json(name = "fuelConsumption")
  public Double fuelConsumption;
  @Nullable
  @Json(name = "speedScore")
  public Double speedScore;
  @Nullable
  @Json(name = "accelerationScore")
  public Double accelerationScore;
  @Nullable
  @Json(name = "decelerationScore")
  public Double decelerationScore;
  @Nullable
  @Json(name = "idlingScore")
  public Double idlingScore;
  /**
   * These averages are read as sent; nothing here derives them from the totals.
   */
  @Nullable
  @Json(name = "averageDistance")
  public Double averageDistance;
  @Nullable
  @Json(name = "averageDrivingTime")
  public Double averageDrivingTime;
  @Nullable
  @Json(name = "averageFuelConsumption")
  public Double averageFuelConsumption;
}
