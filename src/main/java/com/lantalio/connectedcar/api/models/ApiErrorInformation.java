package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

@Keep
public class ApiErrorInformation {
  @SerializedName(name = "source")
  public ApiErrorInformationSource source = null;

  @SerializedName(name = "title")
  public String title = null;

  @SerializedName(name = "detail")
  public String detail = null;

  @SerializedName(name = "code")
  public String code = null;

  public ApiErrorInformation() {
  }
}
