package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.Date;
import java.util.List;

@Keep
public class DtoEvent {
  @SerializedName(name = "location")
  public DtoLocation location = null;

  @SerializedName(name = "type")
  public String type = null;

  @SerializedName(name = "description")
  public String description = null;

  @SerializedName(name = "reportedTimestamp")
  public Date reportedTimestamp = null;

  @SerializedName(name = "deviceTimestamp")
  public Date deviceTimestamp = null;

  /**
   * Null, not empty, when the reply has no attributes, so check it before iterating; location may
   * be null too.
   */
  @SerializedName(name = "attributes")
  public List<DtoEventAttributes> attributes = null;

  public DtoEvent() {
  }
}
