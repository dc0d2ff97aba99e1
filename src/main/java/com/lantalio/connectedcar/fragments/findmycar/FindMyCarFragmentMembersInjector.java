/*
 * Sets the fragment's injectable fields directly, with one static method per dependency. Each
 * method only assigns its field, so the caller decides the order and no fragment logic runs.
 */
package com.lantalio.connectedcar.fragments.findmycar;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;
import com.lantalio.connectedcar.ui.RouteDistanceFormatter;

import org.joda.time.DateTimeZone;

public final class FindMyCarFragmentMembersInjector {
  /**
   * None of these methods checks its arguments; a null value is stored as given.
   */
  public static void injectUiHelper(FindMyCarFragment instance, RouteDistanceFormatter uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void injectMapsHelper(FindMyCarFragment instance, MapsHelper mapsHelper) {
    instance.mapsHelper = mapsHelper;
  }

  public static void injectZone(FindMyCarFragment instance, DateTimeZone zone) {
    instance.zone = zone;
  }

  public static void injectAnalyticsTracker(FindMyCarFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectPermissionsHelper(FindMyCarFragment instance,
      PermissionsHelper permissionsHelper) {
    instance.permissionsHelper = permissionsHelper;
  }
}
