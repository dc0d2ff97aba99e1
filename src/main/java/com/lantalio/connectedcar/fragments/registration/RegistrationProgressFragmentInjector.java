/*
 * Assigns the analytics tracker to a registration progress fragment's field, so an injector can
 * supply it from outside.
 */
package com.lantalio.connectedcar.fragments.registration;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class RegistrationProgressFragmentInjector {
  public static void injectAnalytics(RegistrationProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
