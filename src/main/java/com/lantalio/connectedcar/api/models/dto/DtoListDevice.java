package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * Holds one device in a listing: id, status, type, serial number, last known location, address,
 * IMEI, model and connection flag.
 */
@Keep
public class DtoListDevice {
  @Json(name = "id")
  public String id = null;

  @Json(name = "status")
  public String status = null;

  @Json(name = "deviceType")
  public String deviceType = null;

  @Json(name = "deviceSerialNumber")
  public String deviceSerialNumber = null;

  @Json(name = "bluetoothPasswordStatus")
  public String bluetoothPasswordStatus = null;

  /**
   * Uses the device-specific location and address types, with numeric accuracy and Date
   * timestamps.
   */
  @Json(name = "lastKnownLocation")
  public DtoDeviceLocation lastKnownLocation = null;

  @Json(name = "address")
  public DtoDeviceAddress address = null;

  @Json(name = "imei")
  public String imei = null;

  @Json(name = "deviceModel")
  public String deviceModel = null;

  /**
   * Boxed Boolean, so null means the isConnected key was absent, not false.
   */
  @Json(name = "isConnected")
  public Boolean isConnected = null;

  public DtoListDevice() {
  }
}
