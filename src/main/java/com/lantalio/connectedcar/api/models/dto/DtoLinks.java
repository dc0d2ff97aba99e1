package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * Each link is a String and is null whenever the reply omits that key.
 */
@Keep
public class DtoLinks {
  @SerializedName(name = "self")
  public String self = null;

  @SerializedName(name = "first")
  public String first = null;

  @SerializedName(name = "prev")
  public String prev = null;

  @SerializedName(name = "next")
  public String next = null;

  @SerializedName(name = "last")
  public String last = null;
}
