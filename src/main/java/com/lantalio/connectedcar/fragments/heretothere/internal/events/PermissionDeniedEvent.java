package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * A requested location permission was not granted.
 */
public class PermissionDeniedEvent {
}
