package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

import d.b_2;

public final class DriverSummaryActivityMembersInjector implements b_2<DriverSummaryActivity> {

    /**
     * Overwrites any tracker already set, so the last call wins.
     */
    public static void injectAnalyticsHelper(final DriverSummaryActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

}
