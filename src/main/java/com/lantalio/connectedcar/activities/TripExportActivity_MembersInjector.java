/*
 * Static setters that write each dependency straight into a TripExportActivity's package-visible
 * fields, one field per setter. The fields keep their default null until these setters run, so the
 * activity can only use them after injection. No setter checks its argument, so passing null
 * simply stores null.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.ui.SnackbarOwner;

public final class TripExportActivity_MembersInjector {
  public static void setSettings(TripExportActivity instance, Settings settings) {
    instance.settings = settings;
  }

  public static void setAnalyticsHelper(TripExportActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void setTripsQuery(TripExportActivity instance, TripsQuery tripsQuery) {
    instance.tripsQuery = tripsQuery;
  }

  public static void setStateCoordinator(TripExportActivity instance,
      StateCoordinator stateCoordinator) {
    instance.stateCoordinator = stateCoordinator;
  }

  public static void setSnackbarOwner(TripExportActivity instance, SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }
}
