package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * Routing needs the user's consent, so the routing permission dialog must be shown.
 */
public class RoutingPermissionDialogNeedsDisplayEvent {
}
