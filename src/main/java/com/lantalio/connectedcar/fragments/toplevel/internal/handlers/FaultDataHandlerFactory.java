/*
 * Each call returns a new FaultDataHandler from its no-argument constructor.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

public final class FaultDataHandlerFactory {
  public static FaultDataHandler provideInstance() {
    return new FaultDataHandler();
  }
}
