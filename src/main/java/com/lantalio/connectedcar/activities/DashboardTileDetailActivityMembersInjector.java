/*
 * Sets the two query dependencies of a DashboardTileDetailActivity, each static method writing one
 * field directly, so the calls are independent and may run in any order.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

public final class DashboardTileDetailActivityMembersInjector {

    public static void injectDeviceQuery(final DashboardTileDetailActivity instance, final DeviceQueries deviceQuery) {
        instance.deviceQuery = deviceQuery;
    }

    public static void injectVehicleQuery(final DashboardTileDetailActivity instance, final VehicleQueries vehicleQuery) {
        instance.vehicleQuery = vehicleQuery;
    }

}
