package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

/**
 * Creates a bare LastTripTileOwner; its fields are filled by DataOwnerMembersInjector.
 */
public final class DataOwnerFactory implements Factory<LastTripTileOwner> {
  public static LastTripTileOwner newInstance() {
    return new LastTripTileOwner();
  }
}
