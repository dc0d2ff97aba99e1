/*
 * Two static setters that store a DashboardTileLastTrip's distance converter and address maps
 * directly into its fields; each call overwrites the earlier value.
 */
package com.lantalio.connectedcar.views;

import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.data.units.UnitConverter;

public final class DashboardTileLastTrip_MembersInjector {

  public static void injectDistanceCalculator(DashboardTileLastTrip instance, UnitConverter distanceCalculator) {
    instance.distanceCalculator = distanceCalculator;
  }

  public static void injectAddressMaps(DashboardTileLastTrip instance, AddressMaps addressMaps) {
    instance.addressMaps = addressMaps;
  }
}
