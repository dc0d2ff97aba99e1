package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * Each period is a separate DtoLeaderboardItem, and any of them is null if the reply omits that
 * key.
 */
@Keep
@SuppressWarnings("unused")
public class DtoLeaderboard {
  @SerializedName(name = "last_24_hours")
  public DtoLeaderboardItem last24Hours;

  @SerializedName(name = "last_7_days")
  public DtoLeaderboardItem last7Days;

  @SerializedName(name = "last_30_days")
  public DtoLeaderboardItem last30Days;

  @SerializedName(name = "last_90_days")
  public DtoLeaderboardItem last90Days;

  @SerializedName(name = "forever")
  public DtoLeaderboardItem forever;
}
