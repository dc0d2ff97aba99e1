package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * A requested location permission was granted. The identifier is the one of the request.
 */
public class PermissionGrantedEvent {
    private final int requestIdentifier;

    public PermissionGrantedEvent(int requestIdentifier) {
        this.requestIdentifier = requestIdentifier;
    }

    public int getRequestIdentifier() {
        return requestIdentifier;
    }
}
