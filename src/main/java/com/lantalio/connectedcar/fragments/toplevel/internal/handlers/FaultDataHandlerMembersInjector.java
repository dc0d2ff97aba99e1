package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.VehicleQueries;

/**
 * Static setters that write FaultDataHandler fields directly.
 */
public final class FaultDataHandlerMembersInjector implements d.b_2<FaultDataHandler> {
  public static void injectSettings(FaultDataHandler instance, Settings settings) {
    instance.settings = settings;
  }

  /**
   * The VehicleQueries instance is stored in the handler's faultsQuery field.
   */
  public static void injectVehicleQuery(FaultDataHandler instance, VehicleQueries vehicleQuery) {
    instance.faultsQuery = vehicleQuery;
  }
}
