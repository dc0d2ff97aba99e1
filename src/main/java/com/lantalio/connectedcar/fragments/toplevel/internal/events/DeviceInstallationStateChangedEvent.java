package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted (sticky) when the user confirms whether the device was installed.
 */
public class DeviceInstallationStateChangedEvent
{
    public final boolean installed;

    public DeviceInstallationStateChangedEvent(boolean installed)
    {
        this.installed = installed;
    }
}
