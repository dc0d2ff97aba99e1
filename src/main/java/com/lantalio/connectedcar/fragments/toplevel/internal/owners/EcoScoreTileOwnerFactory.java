package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import d.c.b_2;

public final class EcoScoreTileOwnerFactory implements b_2<EcoScoreTileOwner> {
  /**
   * The new owner has no repository until injectRepository runs.
   */
  public static EcoScoreTileOwner newInstance() {
    return new EcoScoreTileOwner();
  }
}
