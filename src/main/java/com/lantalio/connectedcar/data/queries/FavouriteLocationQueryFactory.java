package com.lantalio.connectedcar.data.queries;

import d.c.b_2;

public final class FavouriteLocationQueryFactory implements b_2<FavouriteLocationQuery> {
  /**
   * Returns a new instance on every call.
   */
  public static FavouriteLocationQuery create() {
    return new FavouriteLocationQuery();
  }
}
