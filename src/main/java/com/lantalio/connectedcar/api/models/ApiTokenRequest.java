/*
 * Token request body holding a grant type string plus one field for each kind of credential.
 */
package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * The api token request data
 */
@Keep
public class ApiTokenRequest {
  public enum GrantTypeEnum {
    password, refresh_token, verification_token, reset_password
  }

  /**
   * A plain String, so nothing here forces its value to match a GrantTypeEnum constant.
   */
  @Json(name = "grant_type")
  public String grantType = null;

  @Json(name = "username")
  public String username = null;

  @Json(name = "password")
  public String password = null;

  /**
   * With Moshi's default settings, fields left null are omitted from the written JSON.
   */
  @Json(name = "refresh_token")
  public String refreshToken = null;

  @Json(name = "verification_token")
  public String verificationToken = null;

  @Json(name = "reset_token")
  public String resetToken = null;

  public ApiTokenRequest() {
  }
}
