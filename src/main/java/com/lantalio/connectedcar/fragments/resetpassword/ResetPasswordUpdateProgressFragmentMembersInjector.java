package com.lantalio.connectedcar.fragments.resetpassword;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

import d.b_2;

/**
 * Writes the analytics tracker into the update progress fragment, which uses it for every outcome.
 */
public final class ResetPasswordUpdateProgressFragmentMembersInjector implements b_2<ResetPasswordUpdateProgressFragment> {

  public static void injectAnalytics(ResetPasswordUpdateProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
