/*
 * Returns a new OdometerOwner whose injected bus has not been set yet.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class OdometerOwnerFactory {
  public static OdometerOwner newInstance() {
    return new OdometerOwner();
  }
}
