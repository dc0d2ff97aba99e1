/*
 * Assigns the AnalyticsTracker directly into the fragment's protected field, which works because
 * both classes share a package.
 */
package com.lantalio.connectedcar.fragments.authentication;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class DonglePreflightFragmentMembersInjector {

  public static void injectAnalytics(DonglePreflightFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
