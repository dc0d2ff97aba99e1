/*
 * Immutable carrier pairing a favourite with its freshly calculated route details, so a receiver
 * can update the right favourite; the failure event has the same shape but carries an error
 * instead.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

/**
 * The route to a favourite was calculated.
 */
public class FavouriteRouteUpdatedEvent {
    private final StateCoordinator.Favourite favourite;
    private final RoutingHelper.RouteDetails routeDetails;

    /**
     * Both arguments are stored as given, with no null check.
     */
    public FavouriteRouteUpdatedEvent(StateCoordinator.Favourite favourite, RoutingHelper.RouteDetails routeDetails) {
        this.favourite = favourite;
        this.routeDetails = routeDetails;
    }

    public StateCoordinator.Favourite getFavourite() {
        return favourite;
    }

    public RoutingHelper.RouteDetails getRouteDetails() {
        return routeDetails;
    }
}
