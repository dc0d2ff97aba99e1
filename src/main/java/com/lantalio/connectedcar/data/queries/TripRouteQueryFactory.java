package com.lantalio.connectedcar.data.queries;

import dagger.internal.Factory;

/**
 * Builds a bare TripRouteQuery whose workExecutor is not yet set.
 */
public final class TripRouteQueryFactory implements Factory<TripRouteQuery> {
  public static TripRouteQuery provideInstance() {
    return new TripRouteQuery();
  }
}
