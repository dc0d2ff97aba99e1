package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.core.core.WorkExecutor;

import d.b_2;

public final class TripRouteQueryMembersInjector implements b_2<TripRouteQuery> {
  /**
   * Must run before fetchRouteCoordinates, which calls workExecutor.
   */
  public static void injectWorkExecutor(TripRouteQuery instance, WorkExecutor workExecutor) {
    instance.workExecutor = workExecutor;
  }
}
