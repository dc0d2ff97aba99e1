/*
 * Assigns the given DeviceQueries to a MyCarActivity's deviceQuery field, overwriting any earlier
 * value.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.queries.DeviceQueries;

public final class MyCarActivityMembersInjector {

    public static void injectDeviceQuery(final MyCarActivity instance, final DeviceQueries deviceQuery) {
        instance.deviceQuery = deviceQuery;
    }

}
