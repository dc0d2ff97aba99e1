package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

/**
 * The route to the selected search result could not be calculated.
 */
public class SearchRouteUpdateFailedEvent {
    private final RoutingHelper.RouteQueryError error;

    public SearchRouteUpdateFailedEvent(RoutingHelper.RouteQueryError error) {
        this.error = error;
    }

    public RoutingHelper.RouteQueryError getError() {
        return error;
    }
}
