package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * Holds five link Strings keyed self, first, prev, next and last; any absent key leaves its field
 * null.
 */
@Keep
public class DtoLinks {
  @Json(name = "self")
  public String self = null;

  @Json(name = "first")
  public String first = null;

  @Json(name = "prev")
  public String prev = null;

  @Json(name = "next")
  public String next = null;

  @Json(name = "last")
  public String last = null;
}
