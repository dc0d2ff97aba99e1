/*
 * Returns a fresh LastTripTileOwner; its fields are left for DataOwnerMembersInjector to fill.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class DataOwnerFactory {
  public static LastTripTileOwner newInstance() {
    return new LastTripTileOwner();
  }
}
