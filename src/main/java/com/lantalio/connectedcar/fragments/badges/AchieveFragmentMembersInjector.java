/*
 * Static setters that store an internet-connectivity receiver, an analytics tracker and a snackbar
 * owner into AchieveFragment's package-visible fields. Each call just overwrites its field with
 * the given value, with no null check, and the calls need no particular order.
 */
package com.lantalio.connectedcar.fragments.badges;

import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class AchieveFragmentMembersInjector {
  public static void injectConnectivityReceiver(AchieveFragment instance,
      InternetConnectivityBroadcastReceiver connectivityReceiver) {
    instance.connectivityReceiver = connectivityReceiver;
  }

  public static void injectAnalytics(AchieveFragment instance, AnalyticsTracker achieveAnalytics) {
    instance.analyticsTracker = achieveAnalytics;
  }

  public static void injectSnackbarOwner(AchieveFragment instance, SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }
}
