package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when a device data update request has started.
 */
public class DeviceDataUpdatingEvent {
}
