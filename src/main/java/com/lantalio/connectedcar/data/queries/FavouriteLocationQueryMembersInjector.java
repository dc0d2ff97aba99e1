/*
 * Writes the given WorkExecutor straight into the workExecutor field of a FavouriteLocationQuery,
 * so that field must be visible within this package.
 */
package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.core.core.WorkExecutor;

public final class FavouriteLocationQueryMembersInjector {
  public static void injectWorkExecutor(FavouriteLocationQuery instance, WorkExecutor workExecutor) {
    instance.workExecutor = workExecutor;
  }
}
