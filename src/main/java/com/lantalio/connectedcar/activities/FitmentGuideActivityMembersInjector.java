/*
 * Supplies a FitmentGuideActivity with its work executor, analytics tracker and device, fitment
 * guide and vehicle queries, one static method per field. The methods share no state beyond the
 * instance passed in and write disjoint fields, so any subset may be called in any order.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.FitmentGuideQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

public final class FitmentGuideActivityMembersInjector {

    /**
     * Writes the field directly, which compiles only because this class shares the activity's
     * package and the field is not private.
     */
    public static void injectExecutor(final FitmentGuideActivity instance, final WorkExecutor executor) {
        instance.executor = executor;
    }

    public static void injectAnalyticsHelper(final FitmentGuideActivity instance,
            final AnalyticsTracker analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectDeviceQuery(final FitmentGuideActivity instance, final DeviceQueries deviceQuery) {
        instance.deviceQuery = deviceQuery;
    }

    public static void injectFitmentQuery(final FitmentGuideActivity instance,
            final FitmentGuideQueries fitmentQuery) {
        instance.fitmentQuery = fitmentQuery;
    }

    public static void injectVehicleQuery(final FitmentGuideActivity instance,
            final VehicleQueries vehicleQuery) {
        instance.vehicleQuery = vehicleQuery;
    }

}
