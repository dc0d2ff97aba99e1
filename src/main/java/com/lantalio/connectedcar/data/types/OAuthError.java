/*
 * Maps OAuth error strings such as "invalid_grant" to constants. fromValue looks them up in a
 * table built once, and toString returns the string unchanged.
 */
package com.lantalio.connectedcar.data.types;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public enum OAuthError {
   INVALID_GRANT("invalid_grant"),
   INVALID_REQUEST("invalid_request"),
   UNSUPPORTED_GRANT_TYPE("unsupported_grant_type"),
   NO_CONTRACT_ERROR("no_contract_error"),
   NO_CONNECTEDCAR_PRODUCT_ERROR("no_connectedcar_product_error"),
   SERVER_ERROR("server_error");

   private static final Map<String, OAuthError> errorsByValue = new HashMap<>();

   static {
      OAuthError[] errors = OAuthError.values();

      for (OAuthError error : errors) {
         errorsByValue.put(error.value, error);
      }
   }

   private final String value;

   OAuthError(String errorValue) {
      value = errorValue;
   }

   /**
    * Matching is exact, so "INVALID_GRANT" or null returns null and callers must handle an absent
    * constant.
    */
   public static @Nullable OAuthError fromValue(String value) {
      return errorsByValue.get(value);
   }

   @Override
   public String toString() {
      return value;
   }
}
