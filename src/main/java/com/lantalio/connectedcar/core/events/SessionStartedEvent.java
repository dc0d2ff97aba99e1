/*
 * Wraps one ISession, set by the constructor and returned unchanged by getSession; the @NonNull
 * marks say null is not expected either way.
 */
package com.lantalio.connectedcar.core.events;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.core.data.models.ISession;

public class SessionStartedEvent {
    @NonNull
    private final ISession session;

    public SessionStartedEvent(@NonNull ISession session) {
        this.session = session;
    }

    @NonNull
    public ISession getSession() {
        return session;
    }
}
