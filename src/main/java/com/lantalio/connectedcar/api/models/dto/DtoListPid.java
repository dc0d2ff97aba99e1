/*
 * Holds one reading for a device: its type, description, value and unit as Strings, plus device
 * and reported timestamps and a trip id.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Date;

@Keep
public class DtoListPid {
  @Json(name = "description")
  public String description = null;

  @Json(name = "deviceId")
  public String deviceId = null;

  @Json(name = "deviceTimestamp")
  public Date deviceTimestamp = null;

  /**
   * The field reportedTimstamp is bound to the JSON key reportedTimestamp; Java code must use the
   * field name as written.
   */
  @Json(name = "reportedTimestamp")
  public Date reportedTimstamp = null;

  @Json(name = "tripId")
  public String tripId = null;

  @Json(name = "type")
  public String type = null;

  @Json(name = "unit")
  public String unit = null;

  @Json(name = "value")
  public String value = null;

  public DtoListPid() {
  }
}
