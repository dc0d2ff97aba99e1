package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when the connected status of the vehicle was refreshed. A null value means the
 * server did not report it.
 */
public class ConnectedStatusUpdatedEvent
{
    public final Boolean connected;

    public ConnectedStatusUpdatedEvent(Boolean connected)
    {
        this.connected = connected;
    }
}
