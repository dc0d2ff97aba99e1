package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import d.c.b_2;

public final class StartWarningTileOwnerFactory implements b_2<StartWarningTileOwner> {
  /**
   * Each call returns a new instance. Its fields are filled separately by the members injector.
   */
  public static StartWarningTileOwner create() {
    return new StartWarningTileOwner();
  }
}
