/*
 * Assigns a given AnalyticsTracker to a DriverSummaryActivity's analyticsHelper field, storing the
 * argument as given with no null check.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class DriverSummaryActivityMembersInjector {

    public static void injectAnalyticsHelper(final DriverSummaryActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

}
