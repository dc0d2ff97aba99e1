/*
 * Hands ConnectedStatusDataHandler its vehicle status query by assigning the instance's
 * vehicleQuery field directly.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import com.lantalio.connectedcar.data.queries.VehicleStatusQuery;

public final class ConnectedStatusDataHandler_MembersInjector {

  public static void injectVehicleQuery(ConnectedStatusDataHandler instance, VehicleStatusQuery vehicleQuery) {
    instance.vehicleQuery = vehicleQuery;
  }
}
