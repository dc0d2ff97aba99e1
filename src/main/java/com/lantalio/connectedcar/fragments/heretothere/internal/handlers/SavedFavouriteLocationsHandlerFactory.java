package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import d.c.b_2;

public final class SavedFavouriteLocationsHandlerFactory implements b_2<SavedFavouriteLocationsHandler> {
  /**
   * Each call builds a new SavedFavouriteLocationsHandler; nothing is cached here.
   */
  public static SavedFavouriteLocationsHandler provide() {
    return new SavedFavouriteLocationsHandler();
  }
}
