/*
 * Gives UpdateOdometerFragment its event bus, vehicle queries and unit converter. Each static
 * method assigns one field of the given instance directly, so injection has to finish before the
 * fragment uses them.
 */
package com.lantalio.connectedcar.fragments.odometer;

import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.units.UnitConverter;
import org.greenrobot.eventbus.EventBus;

public final class UpdateOdometerFragment_MembersInjector {

  public static void injectEventBus(UpdateOdometerFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectVehicleQuery(UpdateOdometerFragment instance, VehicleQueries vehicleQuery) {
    instance.vehicleQuery = vehicleQuery;
  }

  public static void injectOdometerConverter(UpdateOdometerFragment instance, UnitConverter odometerConverter) {
    instance.odometerConverter = odometerConverter;
  }
}
