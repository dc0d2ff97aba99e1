/*
 * Reads the user's badge list and uploads achieved badges to the same user/badges path; the
 * upload's reply is decoded as a badge list too.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoBadgeList;
import com.lantalio.connectedcar.api.models.dto.DtoBadgesAchievedList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BadgesService
{
    @GET("user/badges")
    Call<DtoBadgeList> getBadges();

    @POST("user/badges")
    Call<DtoBadgeList> uploadBadges(@Body DtoBadgesAchievedList dtoBadgesAchieved);
}
