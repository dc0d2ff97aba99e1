package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.List;

@Keep
public class DtoHistogram {
  @SerializedName(name = "description")
  public String description = null;

  @SerializedName(name = "type")
  public String type = null;

  /**
   * Null, not empty, when the reply has no buckets key.
   */
  @SerializedName(name = "buckets")
  public List<DtoHistogramBucket> buckets = null;

  public DtoHistogram() {
  }
}
