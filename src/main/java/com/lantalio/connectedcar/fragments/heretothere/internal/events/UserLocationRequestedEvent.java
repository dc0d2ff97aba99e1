package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user asked to centre the map on their own location.
 */
public class UserLocationRequestedEvent {
}
