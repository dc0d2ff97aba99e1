/*
 * Static setters that store a VehicleStatusQuery in statusQuery and a VehicleQueries in
 * vehicleQuery on a VehicleDataHandler.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.queries.VehicleStatusQuery;

public final class VehicleDataHandlerMembersInjector {
  public static void injectVehicleFaultsQuery(VehicleDataHandler instance,
      VehicleStatusQuery statusQuery) {
    // This method writes the statusQuery field, not vehicleQuery.
    instance.statusQuery = statusQuery;
  }

  public static void injectVehicleQuery(VehicleDataHandler instance, VehicleQueries vehicleQuery) {
    instance.vehicleQuery = vehicleQuery;
  }
}
