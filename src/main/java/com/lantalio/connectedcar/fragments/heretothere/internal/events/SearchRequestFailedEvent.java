package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * A place search has failed.
 */
public class SearchRequestFailedEvent {
}
