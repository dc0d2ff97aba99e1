package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

public final class FaultCodeTileOwnerFactory implements Factory<FaultCodeTileOwner> {
  /**
   * The new owner has no settings or fault-code maps until the members injector fills them.
   */
  public static FaultCodeTileOwner newInstance() {
    return new FaultCodeTileOwner();
  }
}
