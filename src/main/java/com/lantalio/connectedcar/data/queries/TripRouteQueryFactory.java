/*
 * Creates a TripRouteQuery whose workExecutor is not yet set.
 */
package com.lantalio.connectedcar.data.queries;

public final class TripRouteQueryFactory {
  public static TripRouteQuery provideInstance() {
    return new TripRouteQuery();
  }
}
