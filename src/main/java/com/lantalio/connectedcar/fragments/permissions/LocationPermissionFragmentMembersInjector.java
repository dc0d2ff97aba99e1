/*
 * Sets LocationPermissionFragment's injected fields directly, one static method per dependency:
 * analytics tracker, SMS alert query, permissions helper and event bus. The fragment reads these
 * in onResume, its click handlers and the SMS request, so all four must be assigned before those
 * run; smsAlertQuery is package-private, which this same-package class can still reach.
 */
package com.lantalio.connectedcar.fragments.permissions;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;

import org.greenrobot.eventbus.EventBus;

public final class LocationPermissionFragmentMembersInjector {
  public static void injectAnalyticsTracker(LocationPermissionFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSmsAlertQuery(LocationPermissionFragment instance,
      SmsAlertQuery smsAlertQuery) {
    instance.smsAlertQuery = smsAlertQuery;
  }

  public static void injectPermissionsHelper(LocationPermissionFragment instance,
      PermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }

  public static void injectEventBus(LocationPermissionFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
