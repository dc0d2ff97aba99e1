/*
 * Assigns the given analytics tracker to a registration check-email fragment's field, for that
 * fragment's later use.
 */
package com.lantalio.connectedcar.fragments.registration;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class RegistrationCheckEmailFragmentInjector {
  public static void injectAnalytics(RegistrationCheckEmailFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
