package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * Source of error, can be a pointer to invalid (json body) property or a parameter (query, path or header)
 */
@Keep
public class ApiErrorInformationSource {
  /**
   * Both fields may be null, so check each one before use.
   */
  @Json(name = "pointer")
  public String pointer = null;

  @Json(name = "parameter")
  public String parameter = null;

  public ApiErrorInformationSource() {
  }
}
