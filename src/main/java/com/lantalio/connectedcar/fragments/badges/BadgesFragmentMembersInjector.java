/*
 * Static setters that put a connectivity receiver, an analytics tracker and a snackbar owner into
 * BadgesFragment's package-visible fields. Each one plainly assigns its argument and replaces
 * whatever the field held, so the calls can run in any order and a null is stored as given.
 */
package com.lantalio.connectedcar.fragments.badges;

import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class BadgesFragmentMembersInjector {
  public static void injectConnectivityReceiver(BadgesFragment instance,
      InternetConnectivityBroadcastReceiver connectivityReceiver) {
    instance.connectivityReceiver = connectivityReceiver;
  }

  public static void injectAnalytics(BadgesFragment instance, AnalyticsTracker achieveAnalytics) {
    instance.analyticsTracker = achieveAnalytics;
  }

  public static void injectSnackbarOwner(BadgesFragment instance, SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }
}
