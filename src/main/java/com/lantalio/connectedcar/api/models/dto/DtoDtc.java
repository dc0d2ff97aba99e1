package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.Date;

/**
 * Every field is boxed or a reference type, so each one may be null.
 */
@Keep
public class DtoDtc {
  @SerializedName(name = "id")
  public String id = null;

  @SerializedName(name = "reportedTimestamp")
  public Date reportedTimestamp = null;

  @SerializedName(name = "deviceTimestamp")
  public Date deviceTimestamp = null;

  @SerializedName(name = "code")
  public String code = null;

  @SerializedName(name = "classCode")
  public String classCode = null;

  @SerializedName(name = "classDescription")
  public String classDescription = null;

  @SerializedName(name = "description")
  public String description = null;

  @SerializedName(name = "extendedDescription")
  public String extendedDescription = null;

  @SerializedName(name = "recommendationCode")
  public String recommendationCode = null;

  /**
   * The Java field is recommendDescription while the key stays recommendationDescription; code
   * that uses the field needs the shorter name.
   */
  @SerializedName(name = "recommendationDescription")
  public String recommendDescription = null;

  @SerializedName(name = "faultType")
  public String faultType = null;

  @SerializedName(name = "faultNumber")
  public String faultNumber = null;

  @SerializedName(name = "mismatched")
  public Boolean mismatched = null;

  @SerializedName(name = "firstReportedTimestamp")
  public Date firstReportedTimestamp = null;

  @SerializedName(name = "tripId")
  public String tripId = null;

  @SerializedName(name = "deviceId")
  public String deviceId = null;

  /**
   * Boxed Boolean, so null means the reply omitted isCurrent, which differs from false.
   */
  @SerializedName(name = "isCurrent")
  public Boolean isCurrent = null;

  @SerializedName(name = "firstReportedOdometer")
  public Double firstReportedOdometer = null;

  public DtoDtc() {
  }
}
