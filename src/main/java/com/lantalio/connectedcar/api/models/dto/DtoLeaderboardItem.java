package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.List;

@Keep
@SuppressWarnings("unused")
public class DtoLeaderboardItem {
  @SerializedName(name = "drivers")
  public List<DtoLeaderboardDriverItem> drivers;

  /**
   * driversCount is a separate value and is not derived from the size of drivers.
   */
  @SerializedName(name = "driversCount")
  public Integer driversCount;

  @SerializedName(name = "ecoScoreAvg")
  public Float ecoScoreAvg;

  @SerializedName(name = "distanceAvg")
  public Float distanceAvg;
}
