package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.queries.VehicleQueries;

import d.b_2;

import h.c.h.e.i_2;

public final class LoginDonglePostflightActivityMembersInjector implements
        b_2<LoginDonglePostflightActivity> {

    public static void injectVehicleQuery(final LoginDonglePostflightActivity instance,
            final VehicleQueries vehicleQuery) {
        instance.vehicleQuery = vehicleQuery;
    }
	
	/**
	 * Stored as given, with no check on its value. The field name must match the one the activity
	 * declares.
	 */
	public static void injectJwtConsumer(final LoginDonglePostflightActivity instance,
											 final i_2 jwtConsumer) {
		instance.jwtConsumer = jwtConsumer;
	}

}
