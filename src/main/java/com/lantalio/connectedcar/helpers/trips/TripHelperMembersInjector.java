/*
 * Static setters that assign TripHelper's three protected dependency fields, one per method; they
 * can write the fields directly because this class is in the same package.
 */
package com.lantalio.connectedcar.helpers.trips;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.TripsQuery;

import org.greenrobot.eventbus.EventBus;

public final class TripHelperMembersInjector {

    public static void injectSettings(TripHelper instance, Settings settings) {
        instance.settings = settings;
    }

    public static void injectTripQuery(TripHelper instance, TripsQuery tripsQuery) {
        instance.tripQuery = tripsQuery;
    }

    public static void injectEventBus(TripHelper instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
