/*
 * Hands AnalyticsHandler its analytics tracker by assigning the instance's field directly, before
 * the handler uses it.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class AnalyticsHandler_MembersInjector {

  public static void injectAnalyticsTracker(AnalyticsHandler instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
