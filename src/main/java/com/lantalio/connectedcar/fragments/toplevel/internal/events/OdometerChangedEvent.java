/*
 * Immutable notice that the odometer reading changed, carrying the new reading, its seed timestamp
 * and whether the change should go to, or already reached, the server.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * An event to fire when the odometer reading was changed.
 */
public class OdometerChangedEvent
{
    /**
     * Boxed, so it can be null, as the getter's annotation allows.
     */
    private final Integer newOdometerReading;
    private final Date newSeedOdometerTimestamp;
    private final boolean sendToServer;
    private final boolean updatedOnServer;



    public OdometerChangedEvent(Integer newOdometerReading, Date newSeedOdometerTimestamp, boolean sendToServer, boolean updatedOnServer)
    {
        this.newOdometerReading = newOdometerReading;
        this.newSeedOdometerTimestamp = newSeedOdometerTimestamp;
        this.sendToServer = sendToServer;
        this.updatedOnServer = updatedOnServer;
    }

    @Nullable
    public Integer getOdometerReading()
    {
        return newOdometerReading;
    }

    /**
     * May be null independently of the reading.
     */
    @Nullable
    public Date getSeedOdometerTimestamp()
    {
        return newSeedOdometerTimestamp;
    }

    /**
     * Returns the flag exactly as given; the two server flags are stored independently and no
     * combination is rejected.
     */
    public boolean wasSendToServer()
    {
        return sendToServer;
    }

    public boolean wasUpdatedOnServer()
    {
        return updatedOnServer;
    }
}
