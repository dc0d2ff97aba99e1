/*
 * Fills in the analytics tracker, fault code maps and vehicle queries of a FaultDetailActivity
 * through three static setters. Each writes a separate field, so their order does not matter, and
 * calling one again replaces the earlier value.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.maps.FaultCodeMaps;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

public final class FaultDetailActivityMembersInjector {

    public static void injectAnalyticsHelper(final FaultDetailActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectFaultMaps(final FaultDetailActivity instance, final FaultCodeMaps faultMaps) {
        instance.faultMaps = faultMaps;
    }

    public static void injectVehicleQuery(final FaultDetailActivity instance, final VehicleQueries vehicleQuery) {
        instance.vehicleQuery = vehicleQuery;
    }

}
