package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * Error information used for user interface and logging
 */
@Keep
public class ApiError {
  /**
   * The keys follow the OAuth error reply shape, and either field may be null when absent.
   */
  @SerializedName(name = "error")
  public String error = null;

  @SerializedName(name = "error_description")
  public String errorDescription = null;

  public ApiError() {
  }
}
