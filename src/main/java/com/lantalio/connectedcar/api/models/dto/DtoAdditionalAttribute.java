/*
 * Holds a name, value and description, all Strings, so any numeric value arrives as text and the
 * caller must parse it.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoAdditionalAttribute {
  @Json(name = "description")
  public String description = null;

  @Json(name = "name")
  public String name = null;

  @Json(name = "value")
  public String value = null;

  public DtoAdditionalAttribute() {
  }
}
