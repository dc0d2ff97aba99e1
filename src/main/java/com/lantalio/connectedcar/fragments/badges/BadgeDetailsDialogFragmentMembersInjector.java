/*
 * Stores the given analytics tracker into BadgeDetailsDialogFragment's analyticsTracker field,
 * overwriting any earlier value without checking it.
 */
package com.lantalio.connectedcar.fragments.badges;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class BadgeDetailsDialogFragmentMembersInjector {
  public static void injectAnalytics(BadgeDetailsDialogFragment instance,
      AnalyticsTracker achieveAnalytics) {
    instance.analyticsTracker = achieveAnalytics;
  }
}
