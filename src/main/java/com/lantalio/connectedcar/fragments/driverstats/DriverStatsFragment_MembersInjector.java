/*
 * Static setters, one per dependency, that write each value straight into a DriverStatsFragment
 * field. They write package-visible fields directly, so those fields must stay non-private and in
 * this package. Nothing here checks for null or enforces an order.
 */
package com.lantalio.connectedcar.fragments.driverstats;

import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.queries.DriverStatsQueries;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class DriverStatsFragment_MembersInjector {
  public static void injectConnectivityReceiver(DriverStatsFragment instance,
      InternetConnectivityBroadcastReceiver connectivityReceiver) {
    instance.connectivityReceiver = connectivityReceiver;
  }

  public static void injectAnalytics(DriverStatsFragment instance, AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectUnitConverter(DriverStatsFragment instance, UnitConverter unitConverter) {
    instance.unitConverter = unitConverter;
  }

  public static void injectDriverQueries(DriverStatsFragment instance,
      DriverStatsQueries driverStatsQuery) {
    instance.driverStatsQuery = driverStatsQuery;
  }

  public static void injectScoreColorHelper(DriverStatsFragment instance,
      ScoreStatisticBinder scoreColorHelper) {
    // The parameter is named for a score color helper, but the value is stored in the field
    // viewStyler. Renaming either side must keep this pairing.
    instance.viewStyler = scoreColorHelper;
  }

  public static void injectSnackbarOwner(DriverStatsFragment instance,
      SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }
}
