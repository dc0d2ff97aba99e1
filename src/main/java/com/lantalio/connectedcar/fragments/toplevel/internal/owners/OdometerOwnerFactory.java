package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

/**
 * Creates a bare OdometerOwner; injectedBus is set separately.
 */
public final class OdometerOwnerFactory implements Factory<OdometerOwner> {
  public static OdometerOwner newInstance() {
    return new OdometerOwner();
  }
}
