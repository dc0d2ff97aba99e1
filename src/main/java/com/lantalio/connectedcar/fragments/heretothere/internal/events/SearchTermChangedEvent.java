package com.lantalio.connectedcar.fragments.heretothere.internal.events;

/**
 * The search term changed. It is null when the search was cleared.
 */
public class SearchTermChangedEvent {
    private final String searchTerm;

    public SearchTermChangedEvent(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
