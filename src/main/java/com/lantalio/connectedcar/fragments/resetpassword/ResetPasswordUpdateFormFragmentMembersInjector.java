/*
 * Static setters that assign an AnalyticsTracker and a TokenRequestValidator directly to a
 * ResetPasswordUpdateFormFragment. Those fields stay null until these setters run.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.validators.TokenRequestValidator;

public final class ResetPasswordUpdateFormFragmentMembersInjector {

  public static void injectAnalytics(ResetPasswordUpdateFormFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectValidator(ResetPasswordUpdateFormFragment instance,
      TokenRequestValidator validator) {
    instance.validator = validator;
  }
}
