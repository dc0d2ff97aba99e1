package com.lantalio.connectedcar.fragments.resetpassword;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

import d.b_2;

/**
 * Writes the analytics tracker straight into the progress fragment's field.
 */
public final class ResetPasswordProgressFragmentMembersInjector implements b_2<ResetPasswordProgressFragment> {

  public static void injectAnalytics(ResetPasswordProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
