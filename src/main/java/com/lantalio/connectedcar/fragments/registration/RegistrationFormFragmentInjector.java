/*
 * Sets the form fragment's validator and analytics tracker fields from outside the fragment, so an
 * injector can fill them without constructor parameters. Each method only assigns one field.
 */
package com.lantalio.connectedcar.fragments.registration;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.validators.UserDataValidator;

public final class RegistrationFormFragmentInjector {
  public static void injectValidator(RegistrationFormFragment instance, UserDataValidator validator) {
    instance.validator = validator;
  }

  public static void injectAnalytics(RegistrationFormFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }
}
