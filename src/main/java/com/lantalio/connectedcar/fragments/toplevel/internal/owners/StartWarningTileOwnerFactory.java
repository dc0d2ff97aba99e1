package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

public final class StartWarningTileOwnerFactory implements Factory<StartWarningTileOwner> {
  /**
   * Each call returns a new instance. Its fields are filled separately by the members injector.
   */
  public static StartWarningTileOwner create() {
    return new StartWarningTileOwner();
  }
}
