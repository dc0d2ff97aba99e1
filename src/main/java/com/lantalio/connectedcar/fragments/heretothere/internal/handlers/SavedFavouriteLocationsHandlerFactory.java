/*
 * Returns a new SavedFavouriteLocationsHandler on every call, with its fields left unset.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

public final class SavedFavouriteLocationsHandlerFactory {
  public static SavedFavouriteLocationsHandler provide() {
    return new SavedFavouriteLocationsHandler();
  }
}
