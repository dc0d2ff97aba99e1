/*
 * Declares a routing service: callers check isAvailable and checkPermissions, then calculateRoute
 * reports either RouteDetails (minutes and miles) or a RouteQueryError through a ResultToken and
 * its callback.
 */
package com.lantalio.connectedcar.helpers.maps;

import android.content.Context;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;

public interface RoutingHelper {

    enum InitialisationResult {
        SUCCESS, NO_PERMISSION
    }

    enum RouteQueryError {
        NO_PERMISSION, UNKNOWN
    }

    class RouteDetails {
        public final long travelTimeInMinutes;
        public final double totalDistanceInMiles;

        /**
         * The constructor is package-private, so only code in this package can build RouteDetails
         * values.
         */
        RouteDetails(long travelTimeInMinutes, double totalDistanceInMiles) {
            this.travelTimeInMinutes = travelTimeInMinutes;
            this.totalDistanceInMiles = totalDistanceInMiles;
        }
    }

    boolean isAvailable();

    InitialisationResult checkPermissions(Context context);

    ResultToken<RouteDetails, RouteQueryError> calculateRoute(double latFrom, double lonFrom, double latTo, double lonTo, Context context,
                                                              ResultCallback2<RouteDetails, RouteQueryError> callback);
}
