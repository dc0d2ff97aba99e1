package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * Only the id is mapped, so no other key in the reply is held here.
 */
@Keep
public class DtoListNotificationDevice {
  @SerializedName(name = "id")
  public String id = null;

  public DtoListNotificationDevice() {
  }
}
