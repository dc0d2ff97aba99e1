package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import d.c.b_2;

public final class FaultCodeTileOwnerFactory implements b_2<FaultCodeTileOwner> {
  /**
   * The new owner has no settings or fault-code maps until the members injector fills them.
   */
  public static FaultCodeTileOwner newInstance() {
    return new FaultCodeTileOwner();
  }
}
