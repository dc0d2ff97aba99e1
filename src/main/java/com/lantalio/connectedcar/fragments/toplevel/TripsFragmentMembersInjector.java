/*
 * Static setters that give a TripsFragment its trip list adapter, connectivity receiver, settings,
 * analytics tracker, trips query, snackbar owner and event bus. Each writes one field and checks
 * nothing, so a null argument leaves that field null, a repeat call overwrites, and the calls may
 * run in any order.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import com.lantalio.connectedcar.adapters.TripListAdapter;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import org.greenrobot.eventbus.EventBus;

public final class TripsFragmentMembersInjector {

    public static void injectTripListAdapter(TripsFragment fragment, TripListAdapter tripListAdapter) {
        fragment.tripListAdapter = tripListAdapter;
    }

    /**
     * The receiver is only stored; registering it for connectivity broadcasts does not happen
     * here.
     */
    public static void injectConnectivityReceiver(TripsFragment fragment, InternetConnectivityBroadcastReceiver connectivityReceiver) {
        fragment.connectivityReceiver = connectivityReceiver;
    }

    public static void injectSettings(TripsFragment fragment, Settings settings) {
        fragment.settings = settings;
    }

    public static void injectAnalyticsTracker(TripsFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }

    /**
     * The tripUpdater parameter is a TripsQuery and is stored in the tripUpdater field.
     */
    public static void injectTripUpdater(TripsFragment fragment, TripsQuery tripUpdater) {
        fragment.tripUpdater = tripUpdater;
    }

    public static void injectSnackbarOwner(TripsFragment fragment, SnackbarOwner snackbarOwner) {
        fragment.snackbarOwner = snackbarOwner;
    }

    /**
     * Assigns the bus without subscribing the fragment to it.
     */
    public static void injectEventBus(TripsFragment fragment, EventBus eventBus) {
        fragment.eventBus = eventBus;
    }
}
