package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The map view has finished initialising.
 */
public class MapsInitialisedEvent {
}
