package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Wraps a bare list of leaderboard driver rows under a drivers key.
 */
@Keep
@SuppressWarnings("unused")
public class DtoLeaderboardList {
  @Json(name = "drivers")
  public List<DtoLeaderboardDriverItem> drivers;
}
