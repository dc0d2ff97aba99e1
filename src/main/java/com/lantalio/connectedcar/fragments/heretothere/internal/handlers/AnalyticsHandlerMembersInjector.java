/*
 * Writes the given analytics tracker straight into the field of an AnalyticsHandler that already
 * exists.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class AnalyticsHandlerMembersInjector {
  public static void injectMembers(AnalyticsHandler instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
