package com.lantalio.connectedcar.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the JSON:API include list and sparse fieldsets that a request sends as its query map:
 * include("a") and include("b") give "include=a,b", addField("score", "topSpeed") gives
 * "fields[score]=topSpeed". The keys are written pre-encoded, as the services pass the map with
 * encoded=true. Repeated names are sent once. build() does not reset the builder, so what was added
 * before stays in every later map.
 */
public class QueryBuilder {

    private final Set<String> includes = new LinkedHashSet<>();

    private final Map<String, Set<String>> fields = new LinkedHashMap<>();

    public synchronized void include(String name) {
        includes.add(name);
    }

    public synchronized void addField(String type, String field) {
        Set<String> typeFields = fields.get(type);
        if (typeFields == null) {
            typeFields = new LinkedHashSet<>();
            fields.put(type, typeFields);
        }
        typeFields.add(field);
    }

    public synchronized Map<String, String> build() {
        Map<String, String> query = new HashMap<>();
        if (!includes.isEmpty()) {
            query.put("include", TextUtils.join(",", includes));
        }
        for (Map.Entry<String, Set<String>> entry : fields.entrySet()) {
            query.put("fields%5B" + entry.getKey() + "%5D", TextUtils.join(",", entry.getValue()));
        }
        return query;
    }
}
