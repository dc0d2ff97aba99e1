/*
 * Fetches a driver's score for a time window, asking for version 2 of the response through the
 * Accept header.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoScore;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface DriverScoreService
{
    /**
     * The dates and the includes map entries are sent unescaped, so callers must supply them in
     * URL-safe form.
     */
    @GET("drivers/{driverId}/score")
    @Headers("Accept: application/vnd.connectedcar+json;version=2")
    Call<DtoScore> getDriverScore(
            @Path("driverId") String driverId,
            @Query(encoded = true, value = "filter.fromDateTime") String fromDate,
            @Query(encoded = true, value = "filter.toDateTime") String toDate,
            @QueryMap(encoded = true) Map<String, String> includes
    );
}
