package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoEventAttributes {
  @SerializedName(name = "description")
  public String description = null;

  @SerializedName(name = "name")
  public String name = null;

  /**
   * value is always text, so a reader must parse any numeric value.
   */
  @SerializedName(name = "value")
  public String value = null;

  public DtoEventAttributes() {
  }
}
