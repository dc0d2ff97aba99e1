package com.lantalio.connectedcar.api.responses;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * Reply to a CSV export request: the id of the export job to poll.
 */
@Keep
public class TripsExportResponse {

    @Json(name = "jobId")
    protected String jobId;

    public String getJobId() {
        return jobId;
    }
}
