/*
 * Names the app sections that analytics events are filed under, each paired with the display
 * string that value and toString give, so TRIP prints as "Trip log".
 */
package com.lantalio.connectedcar.core.helpers.analytics;

import java.util.HashMap;
import java.util.Map;

public enum AppSection {
    ONBOARDING("On boarding"),
    REGISTRATION("Registration"),
    LOGIN("Login"),
    OVERVIEW("Overview"),
    TRIP("Trip log"),
    BADGE("Badges"),
    LEADERBOARD("Leaderboard"),
    ECO_SCORE("Eco score"),
    HERE_TO_THERE("Here to there"),
    FIND_MY_CAR("Find my car"),
    BATTERY_HEALTH("Battery health"),
    FAULT("Fault"),
    FUEL_LEVEL("FuelLevel"),
    MORE("More"),
    RESET_PASSWORD("Reset password"),
    FITMENT("Fitment guide"),
    SETTINGS("Settings"),
    PERMISSIONS("Permissions"),
    DRIVER_STATS("Driver stats"),
    UNKNOWN("");

    public final String value;
    private static final Map<String, AppSection> valueLookup;

    static {
        // The static block runs after every constant exists, so values() is complete; two sections
        // sharing a string would leave only the later one in the map.
        valueLookup = new HashMap<>();
        for (AppSection appSection : values()) {
            valueLookup.put(appSection.value, appSection);
        }
    }

    AppSection(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
