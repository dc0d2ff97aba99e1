/*
 * Immutable carrier for the route details calculated for the selected search result; unlike the
 * favourite route events it names no favourite, only the details given to the constructor.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

/**
 * The route to the selected search result was calculated.
 */
public class SearchRouteUpdatedEvent {
    private final RoutingHelper.RouteDetails routeDetails;

    public SearchRouteUpdatedEvent(RoutingHelper.RouteDetails routeDetails) {
        this.routeDetails = routeDetails;
    }

    public RoutingHelper.RouteDetails getRouteDetails() {
        return routeDetails;
    }
}
