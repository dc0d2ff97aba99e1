/*
 * Carries the chosen place; StateCoordinator stores it as the current search result after
 * comparing its destinationLabel with the previous one.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.core.helpers.maps.MapPlace;

public class SearchResultSelectedEvent {
    private final MapPlace searchResult;

    public SearchResultSelectedEvent(MapPlace searchResult) {
        this.searchResult = searchResult;
    }

    public MapPlace getSearchResult() {
        return searchResult;
    }
}
