/*
 * Each call returns a new FuelLevelDataHandler from its no-argument constructor.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

public final class FuelLevelDataHandlerFactory {
  public static FuelLevelDataHandler provideInstance() {
    return new FuelLevelDataHandler();
  }
}
