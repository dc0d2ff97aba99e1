/*
 * Static setter that writes an AnalyticsTracker straight into the analyticsTracker field of a
 * ResetPasswordProgressFragment.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class ResetPasswordProgressFragmentMembersInjector {

  public static void injectAnalytics(ResetPasswordProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
