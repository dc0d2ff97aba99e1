/*
 * Looks up fitment guidance for a vehicle make, model, year and device type; steering=lhd is fixed
 * in the path, and Retrofit appends these parameters after it.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoFitmentGuideReply;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FitmentGuideService
{
    @GET("fitment?steering=lhd")
    Call<DtoFitmentGuideReply> getFitmentGuide(
        @Query("make") String make,
        @Query("model") String model,
        @Query("model_year") String year,
        @Query("filter.device_type") String deviceType
    );
}
