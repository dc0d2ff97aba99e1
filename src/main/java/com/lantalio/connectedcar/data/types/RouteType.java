/*
 * Pairs each route type with an integer code that toString prints; for example, ROUTE_POLYLINE
 * prints "1".
 */
package com.lantalio.connectedcar.data.types;

import java.util.HashMap;
import java.util.Map;

public enum RouteType {
    NONE(0),
    ROUTE_POLYLINE(1);

    /**
     * Declared before the static block because static initialisers run in order and the block
     * needs the map to exist.
     */
    private static final Map<Integer, RouteType> typesByCode = new HashMap<>();
    public final int code;

    static {
        RouteType[] types = RouteType.values();

        for (RouteType type : types) {
            typesByCode.put(type.code, type);
        }
    }

    RouteType(int type) {
        code = type;
    }

    @Override
    public String toString() {
        return Integer.toString(code);

    }
}
