package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * Either text or image may be null if the step omits it.
 */
@Keep
public class DtoFitmentGuideStep {
  @SerializedName(name = "text")
  public String text = null;

  @SerializedName(name = "image")
  public String image = null;

  public DtoFitmentGuideStep() {
  }
}
