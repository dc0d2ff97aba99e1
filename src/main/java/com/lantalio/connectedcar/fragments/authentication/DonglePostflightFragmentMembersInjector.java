package com.lantalio.connectedcar.fragments.authentication;

import injection.FieldInjector;

import analytics.client.core.events.Analytics;

public final class DonglePostflightFragmentMembersInjector
    implements FieldInjector<DonglePostflightFragment> {

  /**
   * Assigns the protected field directly, so this class must stay in the fragment's package.
   */
  public static void injectAnalytics(DonglePostflightFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
