package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoDeviceImagePaths {
  /**
   * Only an android key is mapped, and it is null if the reply lacks it.
   */
  @SerializedName(name = "android")
  public DtoAndroidImagePaths android = null;
}
