/*
 * Maps integer HTTP status codes to a handful of constants; any code other than 400, 401, 404 and
 * 500 comes back as UNKNOWN.
 */
package com.lantalio.connectedcar.data.types;

import java.util.HashMap;
import java.util.Map;

public enum HttpStatus {
   INTERNAL_SERVER_ERROR(500),
   BAD_REQUEST(400),
   UNAUTHORIZED(401),
   NOT_FOUND(404),
   UNKNOWN(-1);

   private static final Map<Integer, HttpStatus> statusByCode = new HashMap<>();

   static {
      HttpStatus[] statuses = HttpStatus.values();

      for (HttpStatus status : statuses) {
         statusByCode.put(status.code, status);
      }
   }

   private final int code;

   HttpStatus(int status) {
      code = status;
   }

   public static HttpStatus fromCode(int code) {
      HttpStatus status = statusByCode.get(code);
      return status == null ? UNKNOWN : status;
   }

   @Override
   public String toString() {
      // Prints the numeric code, so NOT_FOUND prints "404" and UNKNOWN prints "-1".
      return Integer.toString(code);
   }
}
