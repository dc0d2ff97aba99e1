/*
 * Creates a StartWarningTileOwner with no fields injected yet.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class StartWarningTileOwnerFactory {
  public static StartWarningTileOwner create() {
    return new StartWarningTileOwner();
  }
}
