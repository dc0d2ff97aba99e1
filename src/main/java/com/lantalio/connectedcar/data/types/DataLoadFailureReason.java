/*
 * Reduces the error type of an API result to the few failure reasons the data layer reports,
 * defaulting to UNKNOWN.
 */
package com.lantalio.connectedcar.data.types;

import com.lantalio.connectedcar.api.ApiResult;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;

public enum DataLoadFailureReason {
   NONE,
   HTTP_UNAUTHORIZED,
   HTTP_NOT_FOUND,
   HTTP_CONNECTION_ERROR,
   UNKNOWN;

   /**
    * NONE is never returned here. A null response gives UNKNOWN, but a non-null response with a
    * null errorType throws NullPointerException at the switch.
    */
   public static DataLoadFailureReason fromResponse(ApiResult<ApiErrorInformation> response) {
      DataLoadFailureReason result;

      if (response == null) {
         result = UNKNOWN;
      } else {
         switch (response.errorType) {
            // A bad request is reported as a connection error rather than as a reason of its own.
            case BAD_REQUEST:
               result = HTTP_CONNECTION_ERROR;
               break;
            case NOT_FOUND:
               result = HTTP_NOT_FOUND;
               break;
            case INTERNAL_SERVER_ERROR:
               result = UNKNOWN;
               break;
            case UNAUTHORIZED:
               result = HTTP_UNAUTHORIZED;
               break;
            case UNKNOWN:
               result = UNKNOWN;
               break;
            default:
               result = UNKNOWN;
         }
      }

      return result;
   }
}
