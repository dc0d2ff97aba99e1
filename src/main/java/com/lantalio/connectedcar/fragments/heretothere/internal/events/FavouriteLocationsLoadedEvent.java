/*
 * Immutable carrier that passes the loaded favourite locations from the constructor to
 * getFavouriteLocations; its single final field is set once, and null is stored without a check.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;

/**
 * The saved favourite locations were loaded.
 */
public class FavouriteLocationsLoadedEvent {
    private final FavouriteLocationQuery.FavouriteLocations favouriteLocations;

    public FavouriteLocationsLoadedEvent(FavouriteLocationQuery.FavouriteLocations favouriteLocations) {
        this.favouriteLocations = favouriteLocations;
    }

    public FavouriteLocationQuery.FavouriteLocations getFavouriteLocations() {
        return favouriteLocations;
    }
}
