/*
 * Static setter that stores the given UnitConverter in a DashboardTileOdometer's odometerConverter
 * field.
 */
package com.lantalio.connectedcar.views;

import com.lantalio.connectedcar.data.units.UnitConverter;

public final class DashboardTileOdometer_MembersInjector {

  public static void injectOdometerConverter(DashboardTileOdometer instance, UnitConverter odometerConverter) {
    instance.odometerConverter = odometerConverter;
  }
}
