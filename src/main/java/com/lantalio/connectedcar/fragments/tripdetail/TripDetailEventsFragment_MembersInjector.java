/*
 * Assigns each dependency a TripDetailEventsFragment needs straight into one of its fields, one
 * static method per dependency, with no checks, so a null argument is stored as given. The
 * injector keeps no state and sets no call order. Each call overwrites its field, so calling one
 * twice keeps only the last value.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.queries.TripRouteQuery;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import org.joda.time.DateTimeZone;

import org.greenrobot.eventbus.EventBus;

public final class TripDetailEventsFragment_MembersInjector {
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
   * The route query is stored in the field labelsQuery, so look for uses of it under that name.
   */
  public static void injectEventQuery(TripDetailEventsFragment instance, TripRouteQuery labelsQuery) {
    instance.labelsQuery = labelsQuery;
  }

  /**
   * The trips query goes into tripEventsQuery.
   */
  public static void injectTripQuery(TripDetailEventsFragment instance, TripsQuery tripEventsQuery) {
    instance.tripEventsQuery = tripEventsQuery;
  }

  public static void injectSnackbarOwner(TripDetailEventsFragment instance,
      SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }

  public static void injectTimeZone(TripDetailEventsFragment instance, DateTimeZone timeZone) {
    instance.timeZone = timeZone;
  }

  public static void injectEventBus(TripDetailEventsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
