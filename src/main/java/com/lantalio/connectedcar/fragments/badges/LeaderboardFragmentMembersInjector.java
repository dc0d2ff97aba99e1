/*
 * Static setters that fill LeaderboardFragment's package-visible dependency fields: a connectivity
 * receiver, analytics, a unit converter, three query objects, a score binder and a snackbar owner.
 * Each is a plain assignment with no check, so calling one twice keeps the last value, and the
 * order between them does not matter.
 */
package com.lantalio.connectedcar.fragments.badges;

import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.LeaderboardQuery;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class LeaderboardFragmentMembersInjector {
  public static void injectConnectivityReceiver(LeaderboardFragment instance,
      InternetConnectivityBroadcastReceiver connectivityReceiver) {
    instance.connectivityReceiver = connectivityReceiver;
  }

  public static void injectAnalytics(LeaderboardFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectDistanceConverter(LeaderboardFragment instance, UnitConverter distanceConverter) {
    instance.distanceConverter = distanceConverter;
  }

  public static void injectQuery(LeaderboardFragment instance, LeaderboardQuery leaderboardQuery) {
    instance.leaderboardQuery = leaderboardQuery;
  }

  /**
   * Despite the method name, the value is a DeviceQueries and it lands in rankQuery.
   */
  public static void injectRankingQuery(LeaderboardFragment instance, DeviceQueries rankQuery) {
    instance.rankQuery = rankQuery;
  }

  /**
   * Takes a VehicleQueries and stores it in vehicleQuery, not in any profile field.
   */
  public static void injectProfileQuery(LeaderboardFragment instance, VehicleQueries vehicleQuery) {
    instance.vehicleQuery = vehicleQuery;
  }

  /**
   * The ScoreStatisticBinder is stored under the field name scoreViewHelper.
   */
  public static void injectUiHelper(LeaderboardFragment instance,
      ScoreStatisticBinder scoreViewHelper) {
    instance.scoreViewHelper = scoreViewHelper;
  }

  public static void injectSnackbarOwner(LeaderboardFragment instance, SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }
}
