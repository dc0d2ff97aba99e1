/*
 * Moshi maps the snake_case OAuth keys onto camelCase fields.
 */
package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * OAuth related information in a parseable format
 */
@Keep
public class ApiTokenData {
  @Json(name = "access_token")
  public String accessToken = null;

  @Json(name = "token_type")
  public String tokenType = null;

  @Json(name = "refresh_token")
  public String refreshToken = null;

  /**
   * Boxed Integer, so a response without expires_in leaves null instead of 0; check for null
   * before unboxing.
   */
  @Json(name = "expires_in")
  public Integer expiresIn = null;

  public ApiTokenData() {
  }
}
