/*
 * Static setters that place a vehicle query and an event bus directly into a
 * PersonalizeMyCarFragment's fields, one field per method, without any checks.
 */
package com.lantalio.connectedcar.fragments.settings;

import com.lantalio.connectedcar.data.queries.VehicleQueries;

import org.greenrobot.eventbus.EventBus;

public final class PersonalizeMyCarFragmentMembersInjector {
    public static void injectDataQuery(PersonalizeMyCarFragment personalizeMyCarFragment, VehicleQueries dataQuery) {
        personalizeMyCarFragment.vehicleQuery = dataQuery;
    }

    public static void injectEventBus(PersonalizeMyCarFragment personalizeMyCarFragment, EventBus eventBus) {
        personalizeMyCarFragment.eventBus = eventBus;
    }
}
