/*
 * Populates a LoginActivity with settings, an analytics tracker, an SMS alert query and a user
 * information query. Each static method is a single field assignment on the passed instance, so
 * the instance must not be null or the call throws a NullPointerException.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;

public final class LoginActivityMembersInjector {

    public static void injectSettings(final LoginActivity instance, final Settings settings) {
        instance.settings = settings;
    }

    public static void injectAnalyticsHelper(final LoginActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectSmsAlertQuery(final LoginActivity instance, final SmsAlertQuery smsAlertQuery) {
        instance.smsAlertQuery = smsAlertQuery;
    }

    public static void injectUserQuery(final LoginActivity instance, final UserInformationQuery userQuery) {
        instance.userQuery = userQuery;
    }

}
