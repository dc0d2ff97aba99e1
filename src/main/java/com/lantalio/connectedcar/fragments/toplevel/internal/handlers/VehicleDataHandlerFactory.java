/*
 * Each call returns a new VehicleDataHandler from its no-argument constructor.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

public final class VehicleDataHandlerFactory {
  public static VehicleDataHandler provideInstance() {
    return new VehicleDataHandler();
  }
}
