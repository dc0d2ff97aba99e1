/*
 * Sets the TripRepository that a BatteryHealthTileOwner reads as its batteryReadingSource, writing
 * the package-visible field directly instead of through a setter.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.data.repositories.TripRepository;

public final class BatteryHealthTileOwnerInjector
{

    public static void injectRepository(BatteryHealthTileOwner instance, TripRepository param)
    {

        instance.batteryReadingSource = param;
    }

}
