/*
 * Assigns workExecutor to a TripRouteQuery, which fetchRouteCoordinates needs before it can run
 * tasks.
 */
package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.core.core.WorkExecutor;

public final class TripRouteQueryMembersInjector {
  public static void injectWorkExecutor(TripRouteQuery instance, WorkExecutor workExecutor) {
    instance.workExecutor = workExecutor;
  }
}
