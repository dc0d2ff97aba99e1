/*
 * Creates FaultCodeTileOwner instances through the no-argument constructor.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class FaultCodeTileOwnerFactory {
  public static FaultCodeTileOwner newInstance() {
    return new FaultCodeTileOwner();
  }
}
