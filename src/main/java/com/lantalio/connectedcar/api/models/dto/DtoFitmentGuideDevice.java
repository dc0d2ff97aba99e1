/*
 * Holds the installation guide for one device model: compatibility, notes, ordered steps, an
 * installed image and a difficulty value.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoFitmentGuideDevice {
  @Json(name = "model")
  public String model = null;

  @Json(name = "compatibility")
  public String compatibility = null;

  /**
   * JSON keys here are snake_case, such as installation_notes, while the Java fields are
   * camelCase.
   */
  @Json(name = "installation_notes")
  public String installationNotes = null;

  @Json(name = "installation_steps")
  public List<DtoFitmentGuideStep> installationSteps = null;

  @Json(name = "installed_image")
  public String installedImage = null;

  /**
   * Boxed Integer, so a missing difficulty is null rather than 0.
   */
  @Json(name = "installation_difficulty")
  public Integer installationDifficulty = null;

  public DtoFitmentGuideDevice() {
  }
}
