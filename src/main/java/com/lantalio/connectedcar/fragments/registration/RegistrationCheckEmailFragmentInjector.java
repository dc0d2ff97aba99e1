package com.lantalio.connectedcar.fragments.registration;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

import d.b_2;

public final class RegistrationCheckEmailFragmentInjector implements b_2<RegistrationCheckEmailFragment> {
  /**
   * Assigns the field directly, so analyticsTracker must stay visible to this package.
   */
  public static void injectAnalytics(RegistrationCheckEmailFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
