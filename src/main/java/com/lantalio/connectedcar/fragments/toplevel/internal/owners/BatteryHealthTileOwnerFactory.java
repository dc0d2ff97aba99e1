package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import d.c.b_2;

public final class BatteryHealthTileOwnerFactory implements b_2<BatteryHealthTileOwner>
{

    /**
     * Returns a new owner on every call; nothing is cached.
     */
    public static BatteryHealthTileOwner create()
    {
        return new BatteryHealthTileOwner();
    }

}
