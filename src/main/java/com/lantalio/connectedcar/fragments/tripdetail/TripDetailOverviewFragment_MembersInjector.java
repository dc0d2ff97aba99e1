/*
 * Fills the dependency fields of a TripDetailOverviewFragment, one static method per field, each a
 * plain assignment that overwrites any earlier value and accepts null. The class keeps no state
 * and sets no call order. Several method names differ from the field they set, so the field
 * written is given by the body, not by the method name.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.data.queries.ServiceInjectionQueries;
import com.lantalio.connectedcar.data.queries.TripRouteQuery;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import org.joda.time.DateTimeZone;

public final class TripDetailOverviewFragment_MembersInjector {
  public static void injectSettings(TripDetailOverviewFragment instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectAnalytics(TripDetailOverviewFragment instance,
      AnalyticsTracker analytics) {
    instance.analyticsTracker = analytics;
  }

  public static void injectMapsHelper(TripDetailOverviewFragment instance, MapsHelper mapsHelper) {
    instance.mapsHelper = mapsHelper;
  }

  /**
   * The repository lands in tripLoader; no field named tripRepository is written here.
   */
  public static void injectTripRepository(TripDetailOverviewFragment instance,
      TripRepository tripLoader) {
    instance.tripLoader = tripLoader;
  }

  public static void injectUnitConverter(TripDetailOverviewFragment instance, UnitConverter unitConverter) {
    instance.unitConverter = unitConverter;
  }

  public static void injectAddressMaps(TripDetailOverviewFragment instance,
      AddressMaps addressMaps) {
    instance.addressMaps = addressMaps;
  }

  /**
   * ServiceInjectionQueries is stored in tripsQuery, while the TripsQuery passed to
   * injectTripQuery goes to tripEventsLoader; the compiler catches mixing up these two calls only
   * because their parameter types differ.
   */
  public static void injectAddressQuery(TripDetailOverviewFragment instance,
      ServiceInjectionQueries tripsQuery) {
    instance.tripsQuery = tripsQuery;
  }

  public static void injectEventQuery(TripDetailOverviewFragment instance,
      TripRouteQuery coordinatesLoader) {
    instance.coordinatesLoader = coordinatesLoader;
  }

  public static void injectTripQuery(TripDetailOverviewFragment instance,
      TripsQuery tripEventsLoader) {
    instance.tripEventsLoader = tripEventsLoader;
  }

  /**
   * The vehicle queries object is stored in labelQuery.
   */
  public static void injectTripStatusQuery(TripDetailOverviewFragment instance,
      VehicleQueries labelQuery) {
    instance.labelQuery = labelQuery;
  }

  /**
   * Both this method and injectSnackbarHelper take a ScoreStatisticBinder: this one fills uiHelper
   * and the other fills scoreBinder, so the two fields hold the same instance or different ones
   * depending on what the caller passes.
   */
  public static void injectEventLogger(TripDetailOverviewFragment instance,
      ScoreStatisticBinder uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectSnackbarOwner(TripDetailOverviewFragment instance,
      SnackbarOwner snackbarOwner) {
    instance.snackbarOwner = snackbarOwner;
  }

  public static void injectTimeZone(TripDetailOverviewFragment instance, DateTimeZone timeZone) {
    instance.timeZone = timeZone;
  }

  public static void injectEventBus(TripDetailOverviewFragment instance,
      org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSnackbarHelper(TripDetailOverviewFragment instance,
      ScoreStatisticBinder scoreBinder) {
    instance.scoreBinder = scoreBinder;
  }
}
