/*
 * Each create call returns a new FavouriteLocationQuery made with its no-argument constructor.
 */
package com.lantalio.connectedcar.data.queries;

public final class FavouriteLocationQueryFactory {
  public static FavouriteLocationQuery create() {
    return new FavouriteLocationQuery();
  }
}
