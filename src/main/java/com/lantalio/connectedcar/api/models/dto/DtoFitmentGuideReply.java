/*
 * Holds a fitment guide response: an id, vehicle images, a socket wireframe image and per-device
 * guides, with snake_case keys mapped to camelCase fields.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoFitmentGuideReply {
  @Json(name = "id")
  public String id = null;

  @Json(name = "vehicle_images")
  public List<String> vehicleImages = null;

  @Json(name = "socket_wireframe_image")
  public String socketWireframeImage = null;

  @Json(name = "devices")
  public List<DtoFitmentGuideDevice> devices = null;

  public DtoFitmentGuideReply() {
  }
}
