/*
 * Moshi model for list endpoints with free-form meta, a typed data list and errors. Callers use
 * isSuccessful to tell a usable list from an error body.
 */
package com.lantalio.connectedcar.api.responses;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import com.lantalio.connectedcar.api.models.ApiErrorInformation;

import java.util.AbstractMap;
import java.util.List;

@Keep
public class ApiListResponse<T> {

    @Json(name = "meta")
    public Object meta;

    @Json(name = "data")
    public List<T> data;

    @Json(name = "errors")
    public List<ApiErrorInformation> errors;

    /**
     * A JSON object decoded into an Object field arrives as a map. Any other meta value fails the
     * cast and gives null instead of throwing.
     */
    public Object getMetaWithKey(String key) {
        if (meta == null) {
            return null;
        }
        try {
            return ((AbstractMap) meta).get(key);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * An empty data list with no errors still counts as success; only null data or a non-empty
     * errors list fails.
     */
    public boolean isSuccessful() {
        return (errors == null || errors.isEmpty()) && data != null;
    }
}
