/*
 * Fetches one device by id; the reply is decoded as a list of devices inside the shared response
 * wrapper.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoListDevice;
import com.lantalio.connectedcar.api.responses.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface DeviceService
{
    /**
     * Entries of includes become query parameters sent unescaped.
     */
    @GET("devices/{deviceId}")
    Call<ApiResponse<List<DtoListDevice>>> getDevice(@Path("deviceId") String deviceId, @QueryMap(encoded = true) Map<String, String> includes);
}
