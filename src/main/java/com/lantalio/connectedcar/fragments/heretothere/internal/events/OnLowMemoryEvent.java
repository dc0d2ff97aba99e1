package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The hosting fragment received onLowMemory; the map view is told as well.
 */
public class OnLowMemoryEvent {
}
