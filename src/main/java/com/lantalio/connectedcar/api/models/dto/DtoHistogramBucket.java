/*
 * Holds one bucket: its name, its value as a String, and the units that value is in.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoHistogramBucket {
  @Json(name = "name")
  public String name = null;

  @Json(name = "value")
  public String value = null;

  @Json(name = "units")
  public String units = null;

  public DtoHistogramBucket() {
  }
}
