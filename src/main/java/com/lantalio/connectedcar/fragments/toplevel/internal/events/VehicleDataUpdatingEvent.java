package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when a vehicle data update request has started.
 */
public class VehicleDataUpdatingEvent {
}
