/*
 * Static methods that each store one dependency of a FaultCodesFragment directly in its field,
 * with no checks, so they may run in any order and a null argument is stored as is. The fragment
 * uses settings, snackbarOwner, analyticsTracker, dtcQuery and the adapter without null checks, so
 * these must be set before its lifecycle methods run.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import com.lantalio.connectedcar.adapters.FaultCodesListAdapter;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.ui.SnackbarFactory;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class FaultCodesFragment_MembersInjector
{
    public static void injectAdapter(FaultCodesFragment instance, FaultCodesListAdapter adapter)
    {
        instance.faultCodesAdapter = adapter;
    }

    public static void injectSnackbarOwner(FaultCodesFragment instance, SnackbarOwner snackbarOwner)
    {
        instance.snackbarOwner = snackbarOwner;
    }

    public static void injectSettings(FaultCodesFragment instance, Settings settings)
    {
        instance.settings = settings;
    }

    public static void injectAnalytics(FaultCodesFragment instance, AnalyticsTracker analyticsTracker)
    {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectDtcQuery(FaultCodesFragment instance, VehicleQueries dtcQuery)
    {
        instance.dtcQuery = dtcQuery;
    }

    /**
     * The SnackbarFactory is stored in the field alertDisplay, not in one named after its type.
     */
    public static void injectAlertDisplay(FaultCodesFragment instance, SnackbarFactory alertDisplay)
    {
        instance.alertDisplay = alertDisplay;
    }
}
