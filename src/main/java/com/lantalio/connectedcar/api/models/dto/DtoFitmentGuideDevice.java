package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.List;

@Keep
public class DtoFitmentGuideDevice {
  @SerializedName(name = "model")
  public String model = null;

  @SerializedName(name = "compatibility")
  public String compatibility = null;

  /**
   * These keys use snake_case, unlike the camelCase keys of most other models here.
   */
  @SerializedName(name = "installation_notes")
  public String installationNotes = null;

  @SerializedName(name = "installation_steps")
  public List<DtoFitmentGuideStep> installationSteps = null;

  @SerializedName(name = "installed_image")
  public String installedImage = null;

  /**
   * Boxed, so a missing difficulty is null rather than 0.
   */
  @SerializedName(name = "installation_difficulty")
  public Integer installationDifficulty = null;

  public DtoFitmentGuideDevice() {
  }
}
