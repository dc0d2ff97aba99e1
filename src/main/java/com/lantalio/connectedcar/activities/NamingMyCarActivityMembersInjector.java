/*
 * Gives a NamingMyCarActivity its analytics tracker and state coordinator through two static
 * setters, each writing one field directly with the argument unchanged and independent of the
 * other call.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;

public final class NamingMyCarActivityMembersInjector {

    public static void injectAnalyticsHelper(final NamingMyCarActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectStateCoordinator(final NamingMyCarActivity instance,
            final StateCoordinator stateCoordinator) {
        instance.stateCoordinator = stateCoordinator;
    }

}
