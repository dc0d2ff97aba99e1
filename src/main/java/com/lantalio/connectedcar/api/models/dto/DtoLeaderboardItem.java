package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Holds one time window of a leaderboard: the ranked drivers plus driver count and average eco
 * score and distance; fields without an initializer still default to null.
 */
@Keep
@SuppressWarnings("unused")
public class DtoLeaderboardItem {
  @Json(name = "drivers")
  public List<DtoLeaderboardDriverItem> drivers;

  @Json(name = "driversCount")
  public Integer driversCount;

  @Json(name = "ecoScoreAvg")
  public Float ecoScoreAvg;

  @Json(name = "distanceAvg")
  public Float distanceAvg;
}
