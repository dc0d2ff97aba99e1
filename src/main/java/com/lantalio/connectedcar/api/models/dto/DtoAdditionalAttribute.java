package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * Same name, value and description shape as DtoEventAttributes, and value is always a String.
 */
@Keep
public class DtoAdditionalAttribute {
  @SerializedName(name = "description")
  public String description = null;

  @SerializedName(name = "name")
  public String name = null;

  @SerializedName(name = "value")
  public String value = null;

  public DtoAdditionalAttribute() {
  }
}
