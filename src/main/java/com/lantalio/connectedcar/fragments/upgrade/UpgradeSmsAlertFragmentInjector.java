/*
 * Assigns the analytics tracker that onResume and both click handlers of UpgradeSmsAlertFragment
 * read.
 */
package com.lantalio.connectedcar.fragments.upgrade;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class UpgradeSmsAlertFragmentInjector {
    public static void injectAnalyticsTracker(UpgradeSmsAlertFragment instance,
            AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
