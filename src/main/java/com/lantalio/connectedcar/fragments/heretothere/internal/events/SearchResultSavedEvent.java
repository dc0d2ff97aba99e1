package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * A search result was saved as a favourite.
 */
public class SearchResultSavedEvent {
}
