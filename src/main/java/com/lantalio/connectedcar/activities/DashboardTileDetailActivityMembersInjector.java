package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

import d.b_2;

/**
 * The two setters are independent. Either order works, and a second call replaces the earlier
 * value.
 */
public final class DashboardTileDetailActivityMembersInjector implements b_2<DashboardTileDetailActivity> {

    public static void injectDeviceQuery(final DashboardTileDetailActivity instance, final DeviceQueries deviceQuery) {
        instance.deviceQuery = deviceQuery;
    }

    public static void injectQuery(final DashboardTileDetailActivity instance, final VehicleQueries query) {
        instance.query = query;
    }

}
