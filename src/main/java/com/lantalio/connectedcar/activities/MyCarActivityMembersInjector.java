package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.queries.DeviceQueries;

import d.b_2;

public final class MyCarActivityMembersInjector implements b_2<MyCarActivity> {

    /**
     * The DeviceQueries instance lands in the field named query.
     */
    public static void injectQuery(final MyCarActivity instance, final DeviceQueries query) {
        instance.query = query;
    }

}
