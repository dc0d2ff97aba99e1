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

    /**
     * This field is globalEventsBus, with an s, unlike the globalEventBus in other activities. The
     * name must match the activity's field exactly.
     */
    public static void injectGlobalEventsBus(final TripDetailActivity instance,
            final EventBus globalEventsBus) {
        instance.globalEventsBus = globalEventsBus;
    }

}
