package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * An event to fire when the fuel level is known. Either value may be null.
 */
public class FuelLevelDataUpdatedEvent
{
    private final Float fuelLevel;
    private final Date timestamp;

    public FuelLevelDataUpdatedEvent(Float fuelLevel, Date timestamp)
    {
        this.fuelLevel = fuelLevel;
        this.timestamp = timestamp;
    }

    @Nullable
    public Float getFuelLevel()
    {
        return fuelLevel;
    }

    @Nullable
    public Date getTimestamp()
    {
        return timestamp;
    }
}
