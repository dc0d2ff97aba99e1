/*
 * Declares a single Retrofit GET of the status path, decoded as a connected status object.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoConnectedStatus;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConnectedStatusService
{
    @GET("status")
    Call<DtoConnectedStatus> getStatus();
}
