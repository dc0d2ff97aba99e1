package com.lantalio.connectedcar.data.queries;

import d.c.b_2;

/**
 * Builds a bare TripRouteQuery whose workExecutor is not yet set.
 */
public final class TripRouteQueryFactory implements b_2<TripRouteQuery> {
  public static TripRouteQuery provideInstance() {
    return new TripRouteQuery();
  }
}
