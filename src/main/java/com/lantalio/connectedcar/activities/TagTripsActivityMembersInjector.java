/*
 * Provides a TagTripsActivity with settings, analytics tracker, user information query, state
 * coordinator and a greenrobot EventBus. Each of the five static methods assigns one field from
 * its argument and nothing else, so they can be called in any order and none depends on another
 * having run.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;

import org.greenrobot.eventbus.EventBus;

public final class TagTripsActivityMembersInjector {

    public static void injectSettings(final TagTripsActivity instance, final Settings settings) {
        instance.settings = settings;
    }

    public static void injectAnalyticsHelper(final TagTripsActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectUserQuery(final TagTripsActivity instance,
            final UserInformationQuery userQuery) {
        instance.userQuery = userQuery;
    }

    public static void injectStateCoordinator(final TagTripsActivity instance,
            final StateCoordinator stateCoordinator) {
        instance.stateCoordinator = stateCoordinator;
    }

    /**
     * The EventBus is stored by reference, so the activity shares the very bus object the caller
     * holds.
     */
    public static void injectGlobalEventBus(final TagTripsActivity instance,
            final EventBus globalEventBus) {
        instance.globalEventBus = globalEventBus;
    }

}
