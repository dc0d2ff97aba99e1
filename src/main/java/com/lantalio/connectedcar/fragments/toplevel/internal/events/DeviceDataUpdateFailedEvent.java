/*
 * Carries the reason a device update failed, optionally with a previously cached device for the
 * listener to show instead.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

/**
 * An event to fire if the device update request has failed.
 */
public class DeviceDataUpdateFailedEvent
{
    private final Device cached;
    private final DataLoadFailureReason reason;

    public DeviceDataUpdateFailedEvent(DataLoadFailureReason reason)
    {
        // Delegates with a null cached device, so getCacheDevice returns null for events built
        // this way.
        this(reason, null);
    }

    public DeviceDataUpdateFailedEvent(DataLoadFailureReason reason, Device cached)
    {
        this.reason = reason;
        this.cached = cached;
    }

    public Device getCacheDevice()
    {
        return cached;
    }

    public DataLoadFailureReason getReason()
    {
        return reason;
    }
}
