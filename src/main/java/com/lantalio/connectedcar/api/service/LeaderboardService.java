/*
 * Fetches two leaderboard variants for a driver and model, from separate paths with the same query
 * parameters and reply type; Retrofit leaves out a null parameter.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoLeaderboardContainer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LeaderboardService
{
    @GET("leaderboard")
    Call<DtoLeaderboardContainer> getLeaderboard(@Query("driverId") String driverId, @Query("model") String model);

    @GET("mycarleaderboard")
    Call<DtoLeaderboardContainer> getMyCarLeaderboard(@Query("driverId") String driverId, @Query("model") String model);
}
