/*
 * Immutable carrier pairing the favourite whose route could not be calculated with the routing
 * error, so a receiver can tell which of the favourites the failure belongs to.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

/**
 * The route to a favourite could not be calculated.
 */
public class FavouriteRouteUpdateFailedEvent {
    private final StateCoordinator.Favourite favourite;
    private final RoutingHelper.RouteQueryError error;

    /**
     * Both arguments are stored as given, with no null check.
     */
    public FavouriteRouteUpdateFailedEvent(StateCoordinator.Favourite favourite, RoutingHelper.RouteQueryError error) {
        this.favourite = favourite;
        this.error = error;
    }

    public StateCoordinator.Favourite getFavourite() {
        return favourite;
    }

    public RoutingHelper.RouteQueryError getError() {
        return error;
    }
}
