package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The search view was closed.
 */
public class SearchDismissedEvent {
}
