/*
 * Assigns an AnalyticsTracker and a StateCoordinator to an FnolActivity through two static
 * setters; each overwrites one field with the argument as given, null included, and neither reads
 * the other.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;

public final class FnolActivityMembersInjector {

    public static void injectAnalyticsHelper(final FnolActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectStateCoordinator(final FnolActivity instance,
            final StateCoordinator stateCoordinator) {
        instance.stateCoordinator = stateCoordinator;
    }

}
