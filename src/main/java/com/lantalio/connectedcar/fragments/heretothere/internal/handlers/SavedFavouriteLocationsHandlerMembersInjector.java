package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;

import d.b_2;

public final class SavedFavouriteLocationsHandlerMembersInjector implements b_2<SavedFavouriteLocationsHandler> {
  public static void injectMembers(SavedFavouriteLocationsHandler instance,
      FavouriteLocationQuery favouriteLocationQuery) {
    // Writes the field directly, so favouriteLocationQuery must not be private.
    instance.favouriteLocationQuery = favouriteLocationQuery;
  }
}
