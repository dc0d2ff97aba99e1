/*
 * Stands in as a RoutingHelper that says it is available and checks location permissions for real,
 * but fails every route query. The WorkExecutor given to the constructor is not kept.
 */
package com.lantalio.connectedcar.helpers.maps;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;

public class StubRoutingHelper implements RoutingHelper {

    public StubRoutingHelper(@NonNull WorkExecutor workExecutor){

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public ResultToken<RouteDetails, RouteQueryError> calculateRoute(double latFrom, double lonFrom, double latTo, double lonTo, Context context, ResultCallback2<RouteDetails, RouteQueryError> callback){

        ResultToken<RouteDetails, RouteQueryError> resultToken = new ResultToken<>(callback);
        resultToken.fail(RouteQueryError.UNKNOWN);

        return resultToken;
    }

    @Override
    public InitialisationResult checkPermissions(Context context){
        // Both fine and coarse location must be granted; if either is missing the result is
        // NO_PERMISSION.
        boolean hasPermissions = PermissionChecker.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED &&
                PermissionChecker.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        return hasPermissions ? InitialisationResult.SUCCESS : InitialisationResult.NO_PERMISSION;
    }
}
