package com.lantalio.connectedcar.fragments.registration;

import d.b_2;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

/**
 * Writes the tracker directly into the fragment's analytics field, so that field must stay
 * non-private.
 */
public final class RegistrationProgressFragmentInjector implements b_2<RegistrationProgressFragment> {
  public static void injectAnalytics(RegistrationProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
