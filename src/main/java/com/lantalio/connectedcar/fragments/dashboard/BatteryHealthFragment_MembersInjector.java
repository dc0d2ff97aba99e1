/*
 * Assigns each dependency of a BatteryHealthFragment through a static method that writes one field
 * of the given instance directly. No method reads or checks another field, so the calls can run in
 * any order, and a null argument is simply stored. The fields are assigned from outside the
 * fragment, so they must stay visible within this package.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.ui.SnackbarFactory;
import com.lantalio.connectedcar.ui.SnackbarOwner;

/**
 * Some method names do not match the fields they set. The receiver goes to internetReceiver and
 * the query to vehicleQuery. Renaming a field means updating the assignment here.
 */
public final class BatteryHealthFragment_MembersInjector
{
    public static void injectConnectivityReceiver(BatteryHealthFragment instance, InternetConnectivityBroadcastReceiver connectivityReceiver)
    {
        instance.internetReceiver = connectivityReceiver;
    }

    public static void injectSnackbarOwner(BatteryHealthFragment instance, SnackbarOwner snackbarOwner)
    {
        instance.snackbarOwner = snackbarOwner;
    }

    public static void injectTripRepository(BatteryHealthFragment instance, TripRepository tripRepository)
    {
        instance.tripRepository = tripRepository;
    }

    public static void injectDtcQuery(BatteryHealthFragment instance, VehicleQueries dtcQuery)
    {
        instance.vehicleQuery = dtcQuery;
    }

    /**
     * The method is injectAnalytics and the parameter is analytics, yet the value lands in
     * analyticsTracker, so renaming that field means changing this line too.
     */
    public static void injectAnalytics(BatteryHealthFragment instance, AnalyticsTracker analytics)
    {
        instance.analyticsTracker = analytics;
    }

    public static void injectSettings(BatteryHealthFragment instance, Settings settings)
    {
        instance.settings = settings;
    }

    public static void injectSnackbarFactory(BatteryHealthFragment instance, SnackbarFactory snackbarFactory)
    {
        instance.snackbarFactory = snackbarFactory;
    }
}
