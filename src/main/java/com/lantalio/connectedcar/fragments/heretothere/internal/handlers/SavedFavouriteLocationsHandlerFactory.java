package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import dagger.internal.Factory;

public final class SavedFavouriteLocationsHandlerFactory implements Factory<SavedFavouriteLocationsHandler> {
  /**
   * Each call builds a new SavedFavouriteLocationsHandler; nothing is cached here.
   */
  public static SavedFavouriteLocationsHandler provide() {
    return new SavedFavouriteLocationsHandler();
  }
}
