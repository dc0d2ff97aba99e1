/*
 * Static setter that stores the given UnitConverter in a DashboardTileDriverSummary's
 * distanceCalculator field.
 */
package com.lantalio.connectedcar.views;

import com.lantalio.connectedcar.data.units.UnitConverter;

public final class DashboardTileDriverSummary_MembersInjector {

  public static void injectDistanceCalculator(DashboardTileDriverSummary instance, UnitConverter distanceCalculator) {
    instance.distanceCalculator = distanceCalculator;
  }
}
