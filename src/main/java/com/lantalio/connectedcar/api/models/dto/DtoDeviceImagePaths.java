/*
 * Nests the Android density-specific image paths under the android key.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoDeviceImagePaths {
  @Json(name = "android")
  public DtoAndroidImagePaths android = null;
}
