package com.lantalio.connectedcar.data.queries;

import dagger.internal.Factory;

public final class FavouriteLocationQueryFactory implements Factory<FavouriteLocationQuery> {
  /**
   * Returns a new instance on every call.
   */
  public static FavouriteLocationQuery create() {
    return new FavouriteLocationQuery();
  }
}
