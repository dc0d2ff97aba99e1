package com.lantalio.connectedcar.api.responses;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * Reply of a finished export job: the absolute URL the CSV file is downloaded from.
 */
@Keep
public class TripsCsvLocationResponse {

    @Json(name = "resourceUrl")
    protected String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }
}
