package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire when a fuel level update request has started.
 */
public class FuelLevelDataUpdatingEvent {
}
