package com.lantalio.connectedcar.core.helpers.maps;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes routes stored in the encoded polyline format (coordinates times 1e5, as zig-zag
 * varints in printable characters; "_p~iF~ps|U" is 38.5,-120.2).
 */
public final class PolylineUtils {

    private static final float LINE_WIDTH = 10f;

    private PolylineUtils() {
    }

    /**
     * The path runs from start through the decoded points to end. An end point at 0,0 means the
     * trip has no such location and is left out.
     */
    @NonNull
    public static List<MapsHelper.CoordinatePair> decode(MapsHelper.CoordinatePair start, MapsHelper.CoordinatePair end, String encodedPolyline) {
        List<MapsHelper.CoordinatePair> path = new ArrayList<>();
        if (isKnown(start)) {
            path.add(start);
        }

        int index = 0;
        int latitude = 0;
        int longitude = 0;
        int length = encodedPolyline.length();
        while (index < length) {
            int[] latitudeStep = readValue(encodedPolyline, index);
            index = latitudeStep[1];
            if (index >= length) {
                break; // a latitude without its longitude is dropped
            }
            int[] longitudeStep = readValue(encodedPolyline, index);
            index = longitudeStep[1];
            latitude += latitudeStep[0];
            longitude += longitudeStep[0];
            path.add(new MapsHelper.CoordinatePair(latitude / 1e5, longitude / 1e5));
        }

        if (isKnown(end)) {
            path.add(end);
        }
        return path;
    }

    public static float getLineWidth() {
        return LINE_WIDTH;
    }

    private static boolean isKnown(MapsHelper.CoordinatePair point) {
        return point != null && (point.getLatitude() != 0 || point.getLongitude() != 0);
    }

    /**
     * Reads one signed value starting at index; returns the value and the index after it.
     */
    private static int[] readValue(String encoded, int index) {
        int result = 0;
        int shift = 0;
        int chunk;
        do {
            chunk = encoded.charAt(index++) - 63;
            result |= (chunk & 0x1f) << shift;
            shift += 5;
        } while (chunk >= 0x20 && index < encoded.length());
        return new int[]{(result & 1) != 0 ? ~(result >> 1) : (result >> 1), index};
    }
}
