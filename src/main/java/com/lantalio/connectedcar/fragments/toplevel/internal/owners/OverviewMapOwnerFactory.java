/*
 * Returns a new OverviewMapOwner whose mapsHelper has not been set yet.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class OverviewMapOwnerFactory {
  public static OverviewMapOwner newInstance() {
    return new OverviewMapOwner();
  }
}
