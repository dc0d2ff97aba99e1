package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

import d.b_2;

public final class AboutActivityMembersInjector implements b_2<AboutActivity> {

    /**
     * A null tracker is stored as is, and a null instance throws.
     */
    public static void injectAnalyticsHelper(final AboutActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

}
