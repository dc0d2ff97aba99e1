/*
 * Reads the stored route polyline for a trip from the local database on workExecutor. workExecutor
 * has no constructor here. It is set from outside, by TripRouteQueryMembersInjector, before
 * fetchRouteCoordinates can run.
 */
package com.lantalio.connectedcar.data.queries;

import androidx.annotation.NonNull;

import com.activeandroid.query.Select;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.models.Coordinate;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.types.RouteType;

import java.util.List;

public class TripRouteQuery {

    /**
     * Stays null until TripRouteQueryMembersInjector assigns it.
     */
    protected WorkExecutor workExecutor;

    public ResultToken<List<Coordinate>, Void> fetchRouteCoordinates(@NonNull final Trip trip,
                                    @NonNull final ResultCallback2<List<Coordinate>, Void> callback) {
        return workExecutor.execute(new ResultTask<List<Coordinate>, Void>() {
            @Override
            public void execute(ResultToken<List<Coordinate>, Void> token) {
               // Selects only the coordinates whose type matches the ROUTE_POLYLINE code for this
               // trip's row id.
               List<Coordinate> coordinates = new Select()
                       .from(Coordinate.class)
                       .where("tripId = ? AND type = ?", trip.getId(), RouteType.ROUTE_POLYLINE.code)
                       .execute();

                // No matching rows fails the token with null, since the failure type is Void and
                // carries no reason.
                if (coordinates == null || coordinates.isEmpty()) {
                    token.fail(null);
                    return;
                }

                token.succeed(coordinates);
            }
        }, callback);
    }
}
