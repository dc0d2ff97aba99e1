/*
 * Each call returns a new DriverScoreHandler from its no-argument constructor.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

public final class DriverScoreHandlerFactory {
  public static DriverScoreHandler provideInstance() {
    return new DriverScoreHandler();
  }
}
