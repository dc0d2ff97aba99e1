/*
 * Static setter that assigns an AnalyticsTracker to
 * ResetPasswordUpdateProgressFragment.analyticsTracker. The fragment's result handlers use that
 * field without a null check.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class ResetPasswordUpdateProgressFragmentMembersInjector {

  public static void injectAnalytics(ResetPasswordUpdateProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
