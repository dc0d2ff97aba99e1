/*
 * Creates a new BatteryHealthTileOwner on each call, with none of its fields set.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class BatteryHealthTileOwnerFactory
{

    public static BatteryHealthTileOwner create()
    {
        return new BatteryHealthTileOwner();
    }

}
