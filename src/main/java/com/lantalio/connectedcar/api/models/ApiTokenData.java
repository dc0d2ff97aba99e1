package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * OAuth related information in a parseable format
 */
@Keep
public class ApiTokenData {
  @SerializedName(name = "access_token")
  public String accessToken = null;

  @SerializedName(name = "token_type")
  public String tokenType = null;

  @SerializedName(name = "refresh_token")
  public String refreshToken = null;

  /**
   * Boxed, so an absent expires_in stays null instead of 0; OAuth counts it in seconds.
   */
  @SerializedName(name = "expires_in")
  public Integer expiresIn = null;

  public ApiTokenData() {
  }
}
