/*
 * Holds one error entry with a title, a detail, a code and a nested source object; each field
 * stays null when its key is absent.
 */
package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class ApiErrorInformation {
  @Json(name = "source")
  public ApiErrorInformationSource source = null;

  @Json(name = "title")
  public String title = null;

  @Json(name = "detail")
  public String detail = null;

  @Json(name = "code")
  public String code = null;

  public ApiErrorInformation() {
  }
}
