package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
@SuppressWarnings("unused")
public class DtoLeaderboardContainer {
  /**
   * Wraps the leaderboard object, which is null if the reply lacks that key.
   */
  @SerializedName(name = "leaderboard")
  public DtoLeaderboard leaderboard;
}
