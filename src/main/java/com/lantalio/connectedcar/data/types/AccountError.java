/*
 * Maps account error codes, which arrive as strings, to enum constants and back. A static table
 * filled from values() serves fromValue, and toString yields the same string.
 */
package com.lantalio.connectedcar.data.types;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public enum AccountError {
   MISSING_DATA("UA60001_MISSING_DATA"),
   NOT_CONFIRMED("UA60002_EMAIL_NOT_CONFIRMED");

   private static final Map<String, AccountError> errorsByValue = new HashMap<>();

   static {
      AccountError[] errors = AccountError.values();

      for (AccountError error : errors) {
         errorsByValue.put(error.value, error);
      }
   }

   private final String value;

   AccountError(String value) {
      this.value = value;
   }

   /**
    * The lookup is exact and case-sensitive, and an unknown or null code gives null rather than a
    * constant.
    */
   public static @Nullable AccountError fromValue(String value) {
      return errorsByValue.get(value);
   }

   @Override
   public String toString() {
      return value;
   }
}
