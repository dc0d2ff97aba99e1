/*
 * Copies an AnalyticsTracker into WarningLightsActivity's protected field; call it before the
 * activity tracks its first click.
 */
package com.lantalio.connectedcar.activities.warninglights;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class WarningLightsActivity_MembersInjector {

    public static void injectAnalyticsTracker(WarningLightsActivity instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
