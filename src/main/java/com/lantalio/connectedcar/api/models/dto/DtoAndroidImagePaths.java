package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * One path for each Android screen density bucket; any of them is null when its key is absent.
 */
@Keep
public class DtoAndroidImagePaths {

  @SerializedName(name = "mdpi")
  public String mdpi = null;

  @SerializedName(name = "hdpi")
  public String hdpi = null;

  @SerializedName(name = "xhdpi")
  public String xhdpi = null;

  @SerializedName(name = "xxhdpi")
  public String xxhdpi = null;

  @SerializedName(name = "xxxhdpi")
  public String xxxhdpi = null;
}
