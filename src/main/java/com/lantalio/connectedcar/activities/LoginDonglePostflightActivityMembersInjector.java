/*
 * Sets the vehicle queries and the jose4j JwtConsumer on a LoginDonglePostflightActivity; each
 * static method replaces one field, and the consumer is shared by reference, not rebuilt.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.data.queries.VehicleQueries;

import org.jose4j.jwt.consumer.JwtConsumer;

public final class LoginDonglePostflightActivityMembersInjector {

    public static void injectVehicleQuery(final LoginDonglePostflightActivity instance,
            final VehicleQueries vehicleQuery) {
        instance.vehicleQuery = vehicleQuery;
    }
	
	public static void injectJwtConsumer(final LoginDonglePostflightActivity instance,
											 final JwtConsumer jwtConsumer) {
		instance.jwtConsumer = jwtConsumer;
	}

}
