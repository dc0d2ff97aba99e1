/*
 * Event object that passes a SearchView to event bus subscribers; getSearchView returns the
 * instance given to the constructor.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import androidx.appcompat.widget.SearchView;

public class SearchInitialisedEvent {
    private final SearchView searchView;

    public SearchInitialisedEvent(SearchView searchView) { this.searchView = searchView; }

    public SearchView getSearchView() { return searchView; }
}
