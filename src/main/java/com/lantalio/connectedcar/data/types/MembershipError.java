/*
 * Converts membership error codes from the server into constants through a lookup table built when
 * the class loads, and prints each constant back as its code.
 */
package com.lantalio.connectedcar.data.types;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public enum MembershipError {
   MEMBERSHIP_NOT_FOUND("UA20001_MEMBERSHIP_NOT_FOUND"),
   DEVICE_NOT_REGISTERED("UA20002_DEVICE_NOT_REGISTERED"),
   INVALID_EMAIL("UA20003_INVALID_EMAIL"),
   INVALID_PASSWORD("UA20004_INVALID_PASSWORD"),
   ALREADY_SIGNED_UP("UA20005_ALREADY_SIGNED_UP"),
   EMAIL_ALREADY_IN_USE("UA20006_EMAIL_ALREADY_IN_USE"),
   MISSING_DATA("UA20008_MISSING_DATA");

   /**
    * Filled in values() order. Every code is distinct, so the table holds one entry per constant;
    * a repeated code would let the later constant overwrite the earlier one.
    */
   private static final Map<String, MembershipError> errorsByValue = new HashMap<>();

   static {
      MembershipError[] errors = MembershipError.values();

      for (MembershipError error : errors) {
         errorsByValue.put(error.value, error);
      }
   }

   private final String value;

   MembershipError(String value) {
      this.value = value;
   }

   public static @Nullable MembershipError fromValue(String value) {
      return errorsByValue.get(value);
   }

   @Override
   public String toString() {
      return value;
   }
}
