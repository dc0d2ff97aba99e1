/*
 * Each call returns a new LastTripHandler from its no-argument constructor.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

public final class LastTripHandlerFactory {
  public static LastTripHandler provideInstance() {
    return new LastTripHandler();
  }
}
