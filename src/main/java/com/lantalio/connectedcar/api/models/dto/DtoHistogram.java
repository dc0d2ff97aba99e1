/*
 * Holds a typed histogram with a description and a list of buckets whose values are Strings, not
 * numbers.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoHistogram {
  @Json(name = "description")
  public String description = null;

  @Json(name = "type")
  public String type = null;

  @Json(name = "buckets")
  public List<DtoHistogramBucket> buckets = null;

  public DtoHistogram() {
  }
}
