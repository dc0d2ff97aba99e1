package com.lantalio.connectedcar.api.models;

import androidx.annotation.Keep;

import c.h.a.SerializedName;

/**
 * The user data
 */
@Keep
public class ApiUserData {
  @SerializedName(name = "emailAddress")
  public String emailAddress = null;

  /**
   * Every field is a String, including membershipNumber, postcode and phoneNumber, so leading
   * zeros are kept.
   */
  @SerializedName(name = "membershipNumber")
  public String membershipNumber = null;

  @SerializedName(name = "postcode")
  public String postcode = null;

  @SerializedName(name = "password")
  public String password = null;

  @SerializedName(name = "vehicleName")
  public String vehicleName = null;

  @SerializedName(name = "phoneNumber")
  public String phoneNumber = null;

  public ApiUserData() {
  }
}
