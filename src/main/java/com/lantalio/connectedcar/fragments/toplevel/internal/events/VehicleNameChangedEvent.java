/*
 * Immutable notice that the vehicle name changed, carrying the new name and whether it should be,
 * or already was, saved on the server.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import androidx.annotation.Nullable;

/**
 * An event to fire when the vehicle name was changed.
 */
public class VehicleNameChangedEvent
{
    private final String newName;
    private final boolean sendToServer;
    private final boolean updatedOnServer;

    public VehicleNameChangedEvent(String newName, boolean sendToServer, boolean updatedOnServer)
    {
        this.newName = newName;
        this.sendToServer = sendToServer;
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * May be null, so listeners must handle a missing name.
     */
    @Nullable
    public String getName()
    {
        return newName;
    }

    public boolean wasSendToServer()
    {
        return sendToServer;
    }

    public boolean wasUpdatedOnServer()
    {
        return updatedOnServer;
    }
}
