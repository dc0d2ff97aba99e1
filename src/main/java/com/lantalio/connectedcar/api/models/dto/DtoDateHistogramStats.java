package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import c.h.a.SerializedName;

/**
 * Every stat is a nullable Double, tripsCount too, so counts arrive as decimals such as 3.0 and
 * absent stats stay null. Check for null before unboxing, or a NullPointerException follows.
 */
@Keep
@SuppressWarnings("unused")
public class DtoDateHistogramStats {
  @Nullable
  @SerializedName(name = "tripsCount")
  public Double tripsCount;
  @Nullable
  @SerializedName(name = "ecoScore")
  public Double ecoScore;
  @Nullable
  @SerializedName(name = "distance")
  public Double distance;
  @Nullable
  @SerializedName(name = "drivingTime")
  public Double drivingTime;
  @Nullable
  @SerializedName(name = "fuelConsumption")
  public Double fuelConsumption;
  @Nullable
  @SerializedName(name = "speedScore")
  public Double speedScore;
  @Nullable
  @SerializedName(name = "accelerationScore")
  public Double accelerationScore;
  @Nullable
  @SerializedName(name = "decelerationScore")
  public Double decelerationScore;
  @Nullable
  @SerializedName(name = "idlingScore")
  public Double idlingScore;
  @Nullable
  @SerializedName(name = "averageDistance")
  public Double averageDistance;
  @Nullable
  @SerializedName(name = "averageDrivingTime")
  public Double averageDrivingTime;
  @Nullable
  @SerializedName(name = "averageFuelConsumption")
  public Double averageFuelConsumption;
}
