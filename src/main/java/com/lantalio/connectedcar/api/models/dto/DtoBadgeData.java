/*
 * Describes one badge: its id, name, texts for before and after earning it, share text, achieved
 * flag and images.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoBadgeData {
  @Json(name = "publicBadgeId")
  public String publicBadgeId = null;

  @Json(name = "name")
  public String name = null;

  @Json(name = "preEarnedDescription")
  public String preEarnedDescription = null;

  @Json(name = "postEarnedDescription")
  public String postEarnedDescription = null;

  @Json(name = "shareText")
  public String shareText = null;

  /**
   * Boxed Boolean, so an absent achieved key leaves null, which is neither true nor false.
   */
  @Json(name = "achieved")
  public Boolean achieved = null;

  @Json(name = "imagePaths")
  public DtoBadgeImagePaths imagePaths = null;

  /**
   * Primitive int, so a missing sequenceNumber reads as 0, the same as an explicit 0.
   */
  @Json(name = "sequenceNumber")
  public int sequenceNumber = 0;
}
