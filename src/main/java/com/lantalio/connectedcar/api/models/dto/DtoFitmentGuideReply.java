package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

import java.util.List;

@Keep
public class DtoFitmentGuideReply {
  @SerializedName(name = "id")
  public String id = null;

  /**
   * Null, not empty, when absent; devices below behaves the same way.
   */
  @SerializedName(name = "vehicle_images")
  public List<String> vehicleImages = null;

  @SerializedName(name = "socket_wireframe_image")
  public String socketWireframeImage = null;

  @SerializedName(name = "devices")
  public List<DtoFitmentGuideDevice> devices = null;

  public DtoFitmentGuideReply() {
  }
}
