package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when the vehicle data update request has finished. The state coordinator then
 * takes over the vehicle staged by VehicleDataLoadedEvent.
 */
public class VehicleDataUpdatedEvent {
}
