package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.List;

@Keep
@SuppressWarnings("unused")
public class DtoLeaderboardList {
  /**
   * Same item type as DtoLeaderboardItem.drivers; it is null when the key is absent.
   */
  @SerializedName(name = "drivers")
  public List<DtoLeaderboardDriverItem> drivers;
}
