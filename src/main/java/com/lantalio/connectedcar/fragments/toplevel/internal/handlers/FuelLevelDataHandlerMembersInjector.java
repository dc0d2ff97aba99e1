/*
 * Stores the VehicleQueries argument in the FuelLevelDataHandler's vehicleDataQuery field,
 * overwriting any earlier value.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.data.queries.VehicleQueries;

public final class FuelLevelDataHandlerMembersInjector {
  public static void injectVehicleQuery(FuelLevelDataHandler instance,
      VehicleQueries vehicleQuery) {
    instance.vehicleDataQuery = vehicleQuery;
  }
}
