/*
 * Static setters that write an injected TokenRequestValidator and AnalyticsTracker into a
 * LoginFormFragment's protected fields, which its sync and click handlers then read.
 */
package com.lantalio.connectedcar.fragments.login;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.validators.TokenRequestValidator;

public final class LoginFormFragment_MembersInjector {

  public static void injectValidator(LoginFormFragment instance, TokenRequestValidator validator) {
    instance.validator = validator;
  }

  public static void injectAnalyticsTracker(LoginFormFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
