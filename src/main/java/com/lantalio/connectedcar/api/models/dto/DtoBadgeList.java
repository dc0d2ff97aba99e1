package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.List;

@Keep
public class DtoBadgeList {
  /**
   * Null, not empty, when the reply has no data key.
   */
  @SerializedName(name = "data")
  public List<DtoBadgeData> data = null;
}
