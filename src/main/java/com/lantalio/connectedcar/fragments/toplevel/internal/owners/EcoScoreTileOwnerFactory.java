package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

public final class EcoScoreTileOwnerFactory implements Factory<EcoScoreTileOwner> {
  /**
   * The new owner has no repository until injectRepository runs.
   */
  public static EcoScoreTileOwner newInstance() {
    return new EcoScoreTileOwner();
  }
}
