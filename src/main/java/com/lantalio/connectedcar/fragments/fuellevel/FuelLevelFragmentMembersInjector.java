/*
 * Static setters that write FuelLevelFragment's three injected fields directly, one dependency per
 * method; this works only because those fields are not private and this class shares the
 * fragment's package.
 */
package com.lantalio.connectedcar.fragments.fuellevel;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class FuelLevelFragmentMembersInjector {
  public static void injectAnalytics(FuelLevelFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectVehicleQuery(FuelLevelFragment instance, VehicleQueries vehicleQuery) {
    instance.vehicleQuery = vehicleQuery;
  }

  public static void injectSnackbarOwner(FuelLevelFragment instance, SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }
}
