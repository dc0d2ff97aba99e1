/*
 * Holds leaderboard results for five time windows, from the last 24 hours to forever, each a
 * separate DtoLeaderboardItem.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
@SuppressWarnings("unused")
public class DtoLeaderboard {
  /**
   * Keys with digits and underscores map to camelCase fields; any window absent from the JSON
   * stays null.
   */
  @Json(name = "last_24_hours")
  public DtoLeaderboardItem last24Hours;

  @Json(name = "last_7_days")
  public DtoLeaderboardItem last7Days;

  @Json(name = "last_30_days")
  public DtoLeaderboardItem last30Days;

  @Json(name = "last_90_days")
  public DtoLeaderboardItem last90Days;

  @Json(name = "forever")
  public DtoLeaderboardItem forever;
}
