/*
 * Wraps the leaderboard object under a leaderboard key; it is null when the key is absent.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
@SuppressWarnings("unused")
public class DtoLeaderboardContainer {
  @Json(name = "leaderboard")
  public DtoLeaderboard leaderboard;
}
