/*
 * Converts numeric place codes to categories, returning UNKNOWN for any code other than 1, 2 or 3.
 */
package com.lantalio.connectedcar.data.types;

import java.util.HashMap;
import java.util.Map;

public enum PlaceCategory {
    HOME(1),
    WORK(2),
    OTHER(3),
    UNKNOWN(-1);

    private static final Map<Integer, PlaceCategory> placesByCode = new HashMap<>();

    static {
        PlaceCategory[] places = PlaceCategory.values();

        for (PlaceCategory place : places) {
            placesByCode.put(place.code, place);
        }
    }

    /**
     * Callers can read this field directly; toString returns the same number as text, so WORK
     * prints "2".
     */
    public final int code;

    PlaceCategory(int placeCode) {
        code = placeCode;
    }

    public static PlaceCategory fromCode(int code) {
        PlaceCategory category = placesByCode.get(code);
        return category == null ? UNKNOWN : category;
    }

    @Override
    public String toString() {
        return Integer.toString(code);
    }
}
