/*
 * Static setters that place a vehicle query and an event bus directly into a NameMyCarFragment's
 * fields, one field per method, with no checks.
 */
package com.lantalio.connectedcar.fragments.settings;

import com.lantalio.connectedcar.data.queries.VehicleQueries;

import org.greenrobot.eventbus.EventBus;

public final class NameMyCarFragmentMembersInjector {
    public static void injectDataQuery(NameMyCarFragment nameMyCarFragment, VehicleQueries dataQuery) {
        nameMyCarFragment.vehicleQuery = dataQuery;
    }

    public static void injectEventBus(NameMyCarFragment nameMyCarFragment, EventBus eventBus) {
        nameMyCarFragment.eventBus = eventBus;
    }
}
