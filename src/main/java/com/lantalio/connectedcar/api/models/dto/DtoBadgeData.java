package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoBadgeData {
  @SerializedName(name = "publicBadgeId")
  public String publicBadgeId = null;

  @SerializedName(name = "name")
  public String name = null;

  @SerializedName(name = "preEarnedDescription")
  public String preEarnedDescription = null;

  @SerializedName(name = "postEarnedDescription")
  public String postEarnedDescription = null;

  @SerializedName(name = "shareText")
  public String shareText = null;

  /**
   * Boxed Boolean, so null means the reply omitted achieved, which differs from false.
   */
  @SerializedName(name = "achieved")
  public Boolean achieved = null;

  @SerializedName(name = "imagePaths")
  public DtoBadgeImagePaths imagePaths = null;

  /**
   * Primitive int, so a missing sequenceNumber reads as 0 and cannot be told apart from a real 0.
   */
  @SerializedName(name = "sequenceNumber")
  public int sequenceNumber = 0;
}
