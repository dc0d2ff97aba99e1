/*
 * Holds one diagnostic trouble code report: the code with its class, descriptions and
 * recommendation, fault type and number, linked trip and device, odometer reading and timestamps.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Date;

@Keep
public class DtoDtc {
  @Json(name = "id")
  public String id = null;

  /**
   * The three Date fields need a Date adapter on the reading Moshi instance, because Moshi has
   * none built in.
   */
  @Json(name = "reportedTimestamp")
  public Date reportedTimestamp = null;

  @Json(name = "deviceTimestamp")
  public Date deviceTimestamp = null;

  @Json(name = "code")
  public String code = null;

  @Json(name = "classCode")
  public String classCode = null;

  @Json(name = "classDescription")
  public String classDescription = null;

  @Json(name = "description")
  public String description = null;

  @Json(name = "extendedDescription")
  public String extendedDescription = null;

  @Json(name = "recommendationCode")
  public String recommendationCode = null;

  @Json(name = "recommendationDescription")
  public String recommendDescription = null;

  @Json(name = "faultType")
  public String faultType = null;

  @Json(name = "faultNumber")
  public String faultNumber = null;

  /**
   * Boxed Booleans here and in isCurrent, so null means the key was absent.
   */
  @Json(name = "mismatched")
  public Boolean mismatched = null;

  @Json(name = "firstReportedTimestamp")
  public Date firstReportedTimestamp = null;

  @Json(name = "tripId")
  public String tripId = null;

  @Json(name = "deviceId")
  public String deviceId = null;

  @Json(name = "isCurrent")
  public Boolean isCurrent = null;

  @Json(name = "firstReportedOdometer")
  public Double firstReportedOdometer = null;

  public DtoDtc() {
  }
}
