/*
 * Assigns Settings, a TripsQuery and a greenrobot EventBus to a TripDetailActivity. Each static
 * method writes one field directly from its argument, with no check for null and no effect on the
 * other two fields.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.TripsQuery;

import org.greenrobot.eventbus.EventBus;

public final class TripDetailActivityMembersInjector {

    public static void injectSettings(final TripDetailActivity instance, final Settings settings) {
        instance.settings = settings;
    }

    public static void injectTripsQuery(final TripDetailActivity instance, final TripsQuery tripsQuery) {
        instance.tripsQuery = tripsQuery;
    }

    public static void injectGlobalEventBus(final TripDetailActivity instance,
            final EventBus globalEventBus) {
        instance.globalEventBus = globalEventBus;
    }

}
