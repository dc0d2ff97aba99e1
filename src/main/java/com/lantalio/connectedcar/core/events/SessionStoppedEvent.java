package com.lantalio.connectedcar.core.events;

/**
 * Posted on the global bus once logout has wiped the local data.
 */
public class SessionStoppedEvent {
}
