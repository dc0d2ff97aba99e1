/*
 * Assigns the Settings store and analytics tracker of RegistrationConfirmationSuccessFragment from
 * outside it. onClick needs settings and onResume needs the tracker, so both must be set before
 * those run.
 */
package com.lantalio.connectedcar.fragments.registrationconfirmation;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class RegistrationConfirmationSuccessFragmentInjector {
  public static void injectSettings(RegistrationConfirmationSuccessFragment instance,
      Settings settings) {
    instance.settings = settings;
  }

  public static void injectAnalytics(RegistrationConfirmationSuccessFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
