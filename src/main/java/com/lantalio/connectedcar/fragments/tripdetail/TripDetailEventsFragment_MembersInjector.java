package com.lantalio.connectedcar.fragments.tripdetail;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.queries.TripRouteQuery;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import d.b_2;

import h.b.a.f_2;

import org.greenrobot.eventbus.c_2;

/**
 * Static setters that each write one field of TripDetailEventsFragment. A setter's name and
 * parameter name do not fix which field it writes, so check the body before changing a call.
 */
public final class TripDetailEventsFragment_MembersInjector implements b_2<TripDetailEventsFragment> {
  public static void injectSettings(TripDetailEventsFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectAnalytics(TripDetailEventsFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectMapsHelper(TripDetailEventsFragment instance, MapsHelper mapsHelper) {
    instance.mapsHelper = mapsHelper;
  }

  public static void injectTripRepository(TripDetailEventsFragment instance,
      TripRepository tripRepository) {
    instance.tripRepository = tripRepository;
  }

  /**
   * Writes the TripRouteQuery into labelsQuery.
   */
  public static void injectEventQuery(TripDetailEventsFragment instance, TripRouteQuery labelsQuery) {
    instance.labelsQuery = labelsQuery;
  }

  public static void injectTripQuery(TripDetailEventsFragment instance, TripsQuery tripEventsQuery) {
    instance.tripEventsQuery = tripEventsQuery;
  }

  public static void injectSnackbarOwner(TripDetailEventsFragment instance,
      SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }

  /**
   * Despite its name, this setter stores the f_2 argument in timeZone.
   */
  public static void injectEventBus(TripDetailEventsFragment instance, f_2 eventBus) {
    instance.timeZone = eventBus;
  }

  /**
   * Stores the c_2 argument in eventBus.
   */
  public static void injectEventLogger(TripDetailEventsFragment instance, c_2 eventLogger) {
    instance.eventBus = eventLogger;
  }
}
