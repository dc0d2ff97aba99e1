/*
 * Maps five time ranges to string keys. fromKey returns the constant whose key matches, for
 * example "last_7_days" gives LAST_7_DAYS, and throws IllegalArgumentException for an unknown or
 * null key.
 */
package com.lantalio.connectedcar.fragments.ecoscore;

public enum TimePeriod {
    LAST_24_HOURS("last_24_hours"),
    LAST_7_DAYS("last_7_days"),
    LAST_30_DAYS("last_30_days"),
    LAST_90_DAYS("last_90_days"),
    FOREVER("forever");

    private final String key;

    TimePeriod(String key) {
        this.key = key;
    }

    public static TimePeriod fromKey(String key) {
        for (TimePeriod period : TimePeriod.values()) {
            if (period.key.equals(key)) {
                return period;
            }
        }
        throw new IllegalArgumentException();
    }
}
