package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The user submitted the search term.
 */
public class SearchTermSubmittedEvent {
}
