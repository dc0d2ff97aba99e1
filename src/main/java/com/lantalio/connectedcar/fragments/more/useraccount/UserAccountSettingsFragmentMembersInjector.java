/*
 * Static setters that each assign one field, the adapter or the analytics tracker, of a given
 * UserAccountSettingsFragment.
 */
package com.lantalio.connectedcar.fragments.more.useraccount;

import com.lantalio.connectedcar.adapters.SettingsAdapter;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class UserAccountSettingsFragmentMembersInjector {
  public static void injectAdapter(UserAccountSettingsFragment instance, SettingsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectAnalytics(UserAccountSettingsFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
