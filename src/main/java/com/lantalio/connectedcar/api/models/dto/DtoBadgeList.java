/*
 * Wraps the badge array under a data key; it stays null when the key is absent.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoBadgeList {
  @Json(name = "data")
  public List<DtoBadgeData> data = null;
}
