package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

public final class BatteryHealthTileOwnerFactory implements Factory<BatteryHealthTileOwner>
{

    /**
     * Returns a new owner on every call; nothing is cached.
     */
    public static BatteryHealthTileOwner create()
    {
        return new BatteryHealthTileOwner();
    }

}
