package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * Error information used for user interface and logging
 */
@Keep
public class ApiError {
  /**
   * The keys follow the OAuth error reply shape, and either field may be null when absent.
   */
  @Json(name = "error")
  public String error = null;

  @Json(name = "error_description")
  public String errorDescription = null;

  public ApiError() {
  }
}
