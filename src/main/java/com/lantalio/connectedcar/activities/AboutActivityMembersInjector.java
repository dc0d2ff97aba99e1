/*
 * Stores a supplied AnalyticsTracker on an AboutActivity by writing straight to its
 * package-visible analyticsHelper field.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class AboutActivityMembersInjector {

    public static void injectAnalyticsHelper(final AboutActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

}
