package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.core.core.WorkExecutor;

import d.b_2;

public final class FavouriteLocationQueryMembersInjector implements b_2<FavouriteLocationQuery> {
  public static void injectWorkExecutor(FavouriteLocationQuery instance, WorkExecutor workExecutor) {
    // Assigns the field directly, so workExecutor must be visible from this package.
    instance.workExecutor = workExecutor;
  }
}
