package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

/**
 * Creates a bare OverviewMapOwner; mapsHelper is injected separately.
 */
public final class OverviewMapOwnerFactory implements Factory<OverviewMapOwner> {
  public static OverviewMapOwner newInstance() {
    return new OverviewMapOwner();
  }
}
