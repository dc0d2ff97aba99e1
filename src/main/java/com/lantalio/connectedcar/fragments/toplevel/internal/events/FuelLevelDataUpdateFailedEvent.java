package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * An event to fire if the fuel level update request has failed. It carries no reason.
 */
public class FuelLevelDataUpdateFailedEvent {
}
