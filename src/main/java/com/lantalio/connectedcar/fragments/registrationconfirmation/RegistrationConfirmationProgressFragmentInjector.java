package com.lantalio.connectedcar.fragments.registrationconfirmation;

import d.b_2;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

/**
 * handleFailure uses the tracker without a null check, so it must be injected before a failure is
 * shown.
 */
public final class RegistrationConfirmationProgressFragmentInjector implements b_2<RegistrationConfirmationProgressFragment> {
  public static void injectAnalytics(RegistrationConfirmationProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
