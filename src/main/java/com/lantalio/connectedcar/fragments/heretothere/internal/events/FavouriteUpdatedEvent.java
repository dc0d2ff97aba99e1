/*
 * Immutable carrier pairing a favourite with the FavouriteLocation it was given, so receivers
 * learn in one event both which favourite changed and where it now points.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;

/**
 * A favourite was given a new location.
 */
public class FavouriteUpdatedEvent {
    private final StateCoordinator.Favourite favourite;
    private final FavouriteLocation favouriteLocation;

    /**
     * Both values are kept exactly as passed; nothing here validates them.
     */
    public FavouriteUpdatedEvent(StateCoordinator.Favourite favourite, FavouriteLocation favouriteLocation) {
        this.favourite = favourite;
        this.favouriteLocation = favouriteLocation;
    }

    public StateCoordinator.Favourite getFavourite() {
        return favourite;
    }

    public FavouriteLocation getFavouriteLocation() {
        return favouriteLocation;
    }
}
