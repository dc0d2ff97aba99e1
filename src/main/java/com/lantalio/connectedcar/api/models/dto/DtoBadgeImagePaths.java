package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoBadgeImagePaths {
  /**
   * Either state's image set is null if the reply omits it.
   */
  @SerializedName(name = "notAchieved")
  public DtoDeviceImagePaths notAchieved = null;

  @SerializedName(name = "achieved")
  public DtoDeviceImagePaths achieved = null;
}
