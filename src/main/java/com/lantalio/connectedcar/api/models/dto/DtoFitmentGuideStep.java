/*
 * Holds one installation step: instruction text plus an image reference, either of which may be
 * null.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoFitmentGuideStep {
  @Json(name = "text")
  public String text = null;

  @Json(name = "image")
  public String image = null;

  public DtoFitmentGuideStep() {
  }
}
