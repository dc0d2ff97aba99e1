/*
 * Static setters that write an AnalyticsTracker and a PasswordResetRequestValidator into the
 * matching fields of a ResetPasswordFormFragment. Each one assigns its argument directly, so the
 * fields must be visible within this package.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.validators.PasswordResetRequestValidator;

public final class ResetPasswordFormFragmentMembersInjector {

  public static void injectAnalytics(ResetPasswordFormFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectValidator(ResetPasswordFormFragment instance,
      PasswordResetRequestValidator validator) {
    instance.validator = validator;
  }
}
