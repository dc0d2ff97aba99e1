package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * Email address to send the password reset form to
 */
@Keep
public class ApiPasswordResetRequest {
  /**
   * This is null unless the caller sets it, and nothing here checks the address format.
   */
  @Json(name = "emailAddress")
  public String emailAddress = null;

  public ApiPasswordResetRequest() {
  }
}
