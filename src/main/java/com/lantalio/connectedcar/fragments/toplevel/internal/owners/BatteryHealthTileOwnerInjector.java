package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.data.repositories.TripRepository;

import d.b_2;

public final class BatteryHealthTileOwnerInjector implements b_2<BatteryHealthTileOwner>
{

    /**
     * Writes the field directly, replacing any repository set earlier.
     */
    public static void injectRepository(BatteryHealthTileOwner instance, TripRepository param)
    {

        instance.batteryReadingSource = param;
    }

}
