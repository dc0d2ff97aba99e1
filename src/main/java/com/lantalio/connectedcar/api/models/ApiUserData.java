/*
 * Carries user profile fields bound to same-named JSON keys; all of them are Strings, including
 * membershipNumber, postcode and phoneNumber, so leading zeros and formatting are kept as given.
 */
package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * The user data
 */
@Keep
public class ApiUserData {
  @Json(name = "emailAddress")
  public String emailAddress = null;

  @Json(name = "membershipNumber")
  public String membershipNumber = null;

  @Json(name = "postcode")
  public String postcode = null;

  @Json(name = "password")
  public String password = null;

  @Json(name = "vehicleName")
  public String vehicleName = null;

  @Json(name = "phoneNumber")
  public String phoneNumber = null;

  public ApiUserData() {
  }
}
