/*
 * Pairs two image sets for one badge, one for not achieved and one for achieved.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoBadgeImagePaths {
  @Json(name = "notAchieved")
  public DtoDeviceImagePaths notAchieved = null;

  @Json(name = "achieved")
  public DtoDeviceImagePaths achieved = null;
}
