/*
 * Immutable notice that the fnol number changed, carrying the new value and two flags about its
 * server state.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import androidx.annotation.Nullable;

/**
 * An event to fire when the fnol number was changed.
 */
public class FnolNumberChangedEvent
{
    private final String newNumber;
    private final boolean sendToServer;
    private final boolean updatedOnServer;

    public FnolNumberChangedEvent(String newNumber, boolean sendToServer, boolean updatedOnServer)
    {
        this.newNumber = newNumber;
        this.sendToServer = sendToServer;
        this.updatedOnServer = updatedOnServer;
    }

    /**
     * May be null, so listeners must check the value before using it.
     */
    @Nullable
    public String getNumber()
    {
        return newNumber;
    }

    /**
     * Returns the sendToServer flag exactly as given; the two server flags are stored
     * independently and no combination is rejected.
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
