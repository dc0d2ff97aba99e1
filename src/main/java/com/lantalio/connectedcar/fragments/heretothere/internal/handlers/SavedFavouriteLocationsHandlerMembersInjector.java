/*
 * Writes the given favourite-location query straight into the field of a
 * SavedFavouriteLocationsHandler that already exists, replacing whatever it held.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;

public final class SavedFavouriteLocationsHandlerMembersInjector {
  public static void injectMembers(SavedFavouriteLocationsHandler instance,
      FavouriteLocationQuery favouriteLocationQuery) {
    instance.favouriteLocationQuery = favouriteLocationQuery;
  }
}
