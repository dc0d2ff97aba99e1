/*
 * Fetches a driver's statistics by driver id, requesting version 2 of the response format through
 * the Accept header.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoDriverStats;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface DriverStatsService
{
    @GET("drivers/{driverId}/stats")
    @Headers("Accept: application/vnd.connectedcar+json;version=2")
    Call<DtoDriverStats> getDriverStats(@Path("driverId") String driverId);
}
