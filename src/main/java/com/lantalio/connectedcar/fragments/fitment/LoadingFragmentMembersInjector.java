/*
 * Static setter that assigns the analytics tracker of a LoadingFragment through package access to
 * its protected field.
 */
package com.lantalio.connectedcar.fragments.fitment;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class LoadingFragmentMembersInjector {
  public static void injectAnalyticsTracker(LoadingFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
