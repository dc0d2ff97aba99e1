/*
 * Static setters that put Settings and VehicleQueries directly into a FaultDataHandler's fields.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

public final class FaultDataHandlerMembersInjector {
  public static void injectSettings(FaultDataHandler instance, Settings settings) {
    // Replaces any Settings already held, and a null argument is stored as it is.
    instance.settings = settings;
  }

  /**
   * The VehicleQueries instance is stored in the handler's vehicleQueries field.
   */
  public static void injectVehicleQuery(FaultDataHandler instance, VehicleQueries vehicleQuery) {
    instance.vehicleQueries = vehicleQuery;
  }
}
