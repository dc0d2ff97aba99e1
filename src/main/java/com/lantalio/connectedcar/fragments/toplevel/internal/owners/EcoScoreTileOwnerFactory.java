/*
 * Creates EcoScoreTileOwner instances through the no-argument constructor.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class EcoScoreTileOwnerFactory {
  public static EcoScoreTileOwner newInstance() {
    return new EcoScoreTileOwner();
  }
}
