/*
 * An immutable map place: optional display texts plus a coordinate pair. toString prints the
 * label, an arrow, the destination label and both coordinates, always with UK number formatting.
 */
package com.lantalio.connectedcar.core.helpers.maps;

import androidx.annotation.Nullable;

import java.util.Locale;

public class MapPlace {
    @Nullable
    public final String label;
    @Nullable
    public final String subtitle;
    @Nullable
    public final String destinationLabel;
    public final double latitude;
    public final double longitude;


    public MapPlace(@Nullable String label, @Nullable String subtitle, @Nullable String destinationLabel, double latitude, double longitude) {
        this.label = label;
        this.subtitle = subtitle;
        this.destinationLabel = destinationLabel;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Locale.UK keeps the decimal point as a dot in the coordinates whatever the device locale
        // is, and null labels print as "null".
        return String.format(Locale.UK, "%s-> %s (%f,%f)", label, destinationLabel, latitude, longitude);
    }
}
