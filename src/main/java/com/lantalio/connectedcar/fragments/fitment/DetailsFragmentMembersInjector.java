/*
 * Static setters that assign the settings, analytics tracker and event bus of a DetailsFragment by
 * writing its protected fields directly, which relies on sharing the fragment's package.
 */
package com.lantalio.connectedcar.fragments.fitment;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

public final class DetailsFragmentMembersInjector {
  public static void injectSettings(DetailsFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectAnalyticsTracker(DetailsFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectEventBus(DetailsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
