/*
 * Holds one event attribute as name, value and description Strings, so numeric values arrive as
 * text.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoEventAttributes {
  @Json(name = "description")
  public String description = null;

  @Json(name = "name")
  public String name = null;

  @Json(name = "value")
  public String value = null;

  public DtoEventAttributes() {
  }
}
