/*
 * Translates token and password error strings into constants through a map built once when the
 * class loads. toString returns the raw string, so a constant round-trips through fromValue.
 */
package com.lantalio.connectedcar.data.types;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public enum AuthTokenError {
   INVALID_PASSWORD("UA65001_INVALID_PASSWORD"),
   TOKEN_EXPIRED("token_expired"),
   TOKEN_INVALID("token_invalid");

   /**
    * Declared above the static block, so the map already exists when the block fills it, since
    * static initialisers run in textual order.
    */
   private static final Map<String, AuthTokenError> errorsByValue = new HashMap<>();

   static {
      AuthTokenError[] errors = AuthTokenError.values();

      for (AuthTokenError error : errors) {
         errorsByValue.put(error.value, error);
      }
   }

   private final String value;

   AuthTokenError(String value) {
      this.value = value;
   }

   public static @Nullable AuthTokenError fromValue(String value) {
      return errorsByValue.get(value);
   }

   @Override
   public String toString() {
      return value;
   }
}
