package com.lantalio.connectedcar.fragments.toplevel.internal.events;

import com.lantalio.connectedcar.data.models.Device;

/**
 * An event to fire when the device data update request has succeeded.
 */
public class DeviceDataUpdatedEvent
{
    private final Device device;

    public DeviceDataUpdatedEvent(Device device)
    {
        this.device = device;
    }

    public Device getDevice()
    {
        return device;
    }
}
