/*
 * Supplies a PersonalizeMyCarActivity with an AnalyticsTracker and a StateCoordinator. The two
 * static methods touch separate fields on the passed instance only, so repeated or reordered calls
 * simply leave the last value assigned.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;

public final class PersonalizeMyCarActivityMembersInjector {

    public static void injectAnalyticsHelper(final PersonalizeMyCarActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectStateCoordinator(final PersonalizeMyCarActivity instance,
            final StateCoordinator stateCoordinator) {
        instance.stateCoordinator = stateCoordinator;
    }

}
