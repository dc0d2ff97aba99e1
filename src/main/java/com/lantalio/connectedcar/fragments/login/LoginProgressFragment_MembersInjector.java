/*
 * Static setter writing an injected AnalyticsTracker into LoginProgressFragment's field, which
 * failure handling reads.
 */
package com.lantalio.connectedcar.fragments.login;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class LoginProgressFragment_MembersInjector {

  public static void injectAnalyticsTracker(LoginProgressFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
