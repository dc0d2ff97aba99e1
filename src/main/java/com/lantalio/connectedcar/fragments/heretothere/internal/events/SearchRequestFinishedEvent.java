/*
 * Carries the places a search returned; StateCoordinator reads only its size, where an empty list
 * means NO_RESULTS, so the list must not be null.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.events;

import com.lantalio.connectedcar.core.helpers.maps.MapPlace;

import java.util.List;

public class SearchRequestFinishedEvent {
    private final List<MapPlace> features;

    public SearchRequestFinishedEvent(List<MapPlace> features) {
        this.features = features;
    }

    public List<MapPlace> getFeatures() {
        return features;
    }
}
