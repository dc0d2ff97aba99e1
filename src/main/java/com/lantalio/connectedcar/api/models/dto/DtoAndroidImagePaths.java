/*
 * Holds one image path per Android screen density bucket, mdpi through xxxhdpi; any bucket missing
 * from the JSON stays null, so callers must handle null per density.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoAndroidImagePaths {

  @Json(name = "mdpi")
  public String mdpi = null;

  @Json(name = "hdpi")
  public String hdpi = null;

  @Json(name = "xhdpi")
  public String xhdpi = null;

  @Json(name = "xxhdpi")
  public String xxhdpi = null;

  @Json(name = "xxxhdpi")
  public String xxxhdpi = null;
}
