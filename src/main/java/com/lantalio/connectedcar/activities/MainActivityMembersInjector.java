/*
 * Wires five collaborators into a MainActivity: settings, analytics tracker, notifications helper,
 * user information query and snackbar owner. Every method takes the target activity first and
 * assigns exactly one of its fields, so a caller wanting all five makes five calls, in any order.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.pushes.NotificationsHelper;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class MainActivityMembersInjector {

    public static void injectSettings(final MainActivity instance, final Settings settings) {
        instance.settings = settings;
    }

    public static void injectAnalyticsHelper(final MainActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectNotificationsHelper(final MainActivity instance,
            final NotificationsHelper notificationsHelper) {
        instance.notificationsHelper = notificationsHelper;
    }

    public static void injectUserQuery(final MainActivity instance, final UserInformationQuery userQuery) {
        instance.userQuery = userQuery;
    }

    /**
     * The activity keeps the very SnackbarOwner reference passed in, so any other holder of it
     * sees the same object.
     */
    public static void injectSnackbarOwner(final MainActivity instance, final SnackbarOwner snackbarOwner) {
        instance.snackbarOwner = snackbarOwner;
    }

}
