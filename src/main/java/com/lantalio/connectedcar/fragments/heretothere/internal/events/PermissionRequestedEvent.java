package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * Asks for the location permissions. The identifier comes back with the granted event.
 */
public class PermissionRequestedEvent {
    private final int requestIdentifier;

    public PermissionRequestedEvent(int requestIdentifier) {
        this.requestIdentifier = requestIdentifier;
    }

    public int getRequestIdentifier() {
        return requestIdentifier;
    }
}
