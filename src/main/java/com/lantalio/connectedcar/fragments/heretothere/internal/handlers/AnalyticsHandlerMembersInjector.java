package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

import d.b_2;

public final class AnalyticsHandlerMembersInjector implements b_2<AnalyticsHandler> {
  public static void injectMembers(AnalyticsHandler instance, AnalyticsTracker analyticsTracker) {
    // Writes the field directly, so analyticsTracker must not be private.
    instance.analyticsTracker = analyticsTracker;
  }
}
