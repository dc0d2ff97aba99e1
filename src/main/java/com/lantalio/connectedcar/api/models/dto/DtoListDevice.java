package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class DtoListDevice {
  @SerializedName(name = "id")
  public String id = null;

  @SerializedName(name = "status")
  public String status = null;

  @SerializedName(name = "deviceType")
  public String deviceType = null;

  @SerializedName(name = "deviceSerialNumber")
  public String deviceSerialNumber = null;

  @SerializedName(name = "bluetoothPasswordStatus")
  public String bluetoothPasswordStatus = null;

  /**
   * A numeric location with timestamps; address nests its own DtoDeviceLocation as well.
   */
  @SerializedName(name = "lastKnownLocation")
  public DtoDeviceLocation lastKnownLocation = null;

  @SerializedName(name = "address")
  public DtoDeviceAddress address = null;

  @SerializedName(name = "imei")
  public String imei = null;

  @SerializedName(name = "deviceModel")
  public String deviceModel = null;

  /**
   * Boxed Boolean, so null means the reply did not say, which differs from false.
   */
  @SerializedName(name = "isConnected")
  public Boolean isConnected = null;

  public DtoListDevice() {
  }
}
