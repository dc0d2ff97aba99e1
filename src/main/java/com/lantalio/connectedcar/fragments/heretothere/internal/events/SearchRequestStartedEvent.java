package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * A place search has started.
 */
public class SearchRequestStartedEvent {
}
