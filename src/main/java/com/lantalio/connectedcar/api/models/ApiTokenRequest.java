package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * The api token request data
 */
@Keep
public class ApiTokenRequest {
  /**
   * The constants are in lower case so that name() gives the grant_type text; grantType itself is
   * a plain String.
   */
  public enum GrantTypeEnum {
    password, refresh_token, verification_token, reset_password
  }

  @SerializedName(name = "grant_type")
  public String grantType = null;

  @SerializedName(name = "username")
  public String username = null;

  @SerializedName(name = "password")
  public String password = null;

  @SerializedName(name = "refresh_token")
  public String refreshToken = null;

  @SerializedName(name = "verification_token")
  public String verificationToken = null;

  @SerializedName(name = "reset_token")
  public String resetToken = null;

  public ApiTokenRequest() {
  }
}
