/*
 * Gives a LauncherActivity its Settings, WorkExecutor and AnalyticsTracker, each through its own
 * static method that assigns one field. Nothing is validated or copied here: the reference passed
 * in is the one the activity keeps.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class LauncherActivityMembersInjector {

    public static void injectSettings(final LauncherActivity instance, final Settings settings) {
        instance.settings = settings;
    }

    public static void injectExecutor(final LauncherActivity instance, final WorkExecutor executor) {
        instance.executor = executor;
    }

    public static void injectAnalyticsHelper(final LauncherActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

}
