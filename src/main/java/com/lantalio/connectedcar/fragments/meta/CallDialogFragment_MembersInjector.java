/*
 * Supplies CallDialogFragment with its analytics tracker by assigning the instance's field
 * directly, once per call.
 */
package com.lantalio.connectedcar.fragments.meta;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class CallDialogFragment_MembersInjector {

  public static void injectAnalyticsTracker(CallDialogFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
