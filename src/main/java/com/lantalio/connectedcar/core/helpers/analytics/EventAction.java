/*
 * Lists the actions recorded in analytics events; each constant carries the string sent for it,
 * which toString also returns, and a static map indexes constants by that string.
 */
package com.lantalio.connectedcar.core.helpers.analytics;

import java.util.HashMap;
import java.util.Map;

public enum EventAction {

    /**
     * Sent as "tapped", not "clicked": reports see the string, not the constant name.
     */
    CLICKED("tapped"),
    INTERACTION("interaction"),
    REQUESTED("requested"),
    DRAGGED("dragged"),
    APPLICATION_LAUNCHED("launch"),
    OVERVIEW_TAB_TAPPED("overviewTab-tapped"),
    TRIP_TAB_TAPPED("tripTab-tapped"),
    ECO_SCORE_TAB_TAPPED("ecoScoreTab-tapped"),
    BADGES_LIST_TAB_TAPPED("badgesListTab-tapped"),
    MORE_TAB_TAPPED("moreTab-tapped"),
    LOGIN_FORM_FAILED("failedLoginForm"),
    LOGIN_FORM_SUCCEEDED("succeddedLoginForm"),
    UNKNOWN("");

    public final String value;
    private static final Map<String, EventAction> valueLookup;

    static {
        valueLookup = new HashMap<>();
        for (EventAction action : values()) {
            valueLookup.put(action.value, action);
        }
    }

    EventAction(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
