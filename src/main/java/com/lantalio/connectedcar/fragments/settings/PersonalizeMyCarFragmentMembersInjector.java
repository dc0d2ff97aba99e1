package com.lantalio.connectedcar.fragments.settings;

import com.lantalio.connectedcar.data.queries.VehicleQueries;

import d.b_2;

import org.greenrobot.eventbus.EventBus;

/**
 * Assigns the vehicle query and event bus directly to fields of PersonalizeMyCarFragment in this
 * same package.
 */
public final class PersonalizeMyCarFragmentMembersInjector implements b_2<PersonalizeMyCarFragment> {
    public static void injectDataQuery(PersonalizeMyCarFragment personalizeMyCarFragment, VehicleQueries dataQuery) {
        personalizeMyCarFragment.vehicleQuery = dataQuery;
    }

    public static void injectEventBus(PersonalizeMyCarFragment personalizeMyCarFragment, EventBus eventBus) {
        personalizeMyCarFragment.eventBus = eventBus;
    }
}
