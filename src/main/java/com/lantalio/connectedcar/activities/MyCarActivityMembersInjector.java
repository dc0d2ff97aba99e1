package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.queries.DeviceQueries;

public final class MyCarActivityMembersInjector {

    /**
     * The DeviceQueries instance lands in the field named query.
     */
    public static void injectQuery(final MyCarActivity instance, final DeviceQueries query) {
        instance.query = query;
    }

}
