/*
 * Assigns the analytics tracker that RegistrationConfirmationProgressFragment uses in
 * handleFailure to log failure events, so it must run before a failure is shown.
 */
package com.lantalio.connectedcar.fragments.registrationconfirmation;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class RegistrationConfirmationProgressFragmentInjector {
  public static void injectAnalytics(RegistrationConfirmationProgressFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
