/*
 * Carries only a device id String bound to the id key; it is null when absent.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

@Keep
public class DtoListNotificationDevice {
  @Json(name = "id")
  public String id = null;

  public DtoListNotificationDevice() {
  }
}
