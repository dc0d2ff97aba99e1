/*
 * Holds badge identifier strings under badgesAchieved; it is null rather than empty when the key
 * is missing.
 */
package com.lantalio.connectedcar.api.models.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.List;

@Keep
public class DtoBadgesAchievedList {
  @Json(name = "badgesAchieved")
  public List<String> badgesAchieved = null;
}
