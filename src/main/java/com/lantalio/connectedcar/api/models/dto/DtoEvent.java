/*
 * Holds a reported event with a type, description, optional location, device and reported times,
 * and a list of name-value attributes.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Date;
import java.util.List;

@Keep
public class DtoEvent {
  @Json(name = "location")
  public DtoLocation location = null;

  @Json(name = "type")
  public String type = null;

  @Json(name = "description")
  public String description = null;

  @Json(name = "reportedTimestamp")
  public Date reportedTimestamp = null;

  @Json(name = "deviceTimestamp")
  public Date deviceTimestamp = null;

  /**
   * Null when attributes is absent; an empty JSON array gives an empty list instead.
   */
  @Json(name = "attributes")
  public List<DtoEventAttributes> attributes = null;

  public DtoEvent() {
  }
}
