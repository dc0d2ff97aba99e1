package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The routing permission dialog was closed.
 */
public class RoutingPermissionDialogDismissedEvent {
}
