/*
 * Reads a vehicle and its dtc and pid lists, and patches vehicle details, each call addressed by
 * vehicle id.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoDtc;
import com.lantalio.connectedcar.api.models.dto.DtoListPid;
import com.lantalio.connectedcar.api.models.dto.DtoVehicle;
import com.lantalio.connectedcar.api.models.dto.DtoVehiclePatch;
import com.lantalio.connectedcar.api.responses.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface VehicleService
{
    @GET("vehicles/{vehicleId}")
    Call<DtoVehicle> getVehicle(@Path("vehicleId") String vehicleId, @QueryMap(encoded = true) Map<String, String> includes);

    /**
     * Fixed filters keep only confirmed, current faults, sorted by reported time, with a page
     * limit of 10000 in one request.
     */
    @GET("vehicles/{vehicleId}/dtcs?filter.faultType=confirmed&filter.isCurrent=true&page[limit]=10000&sort=reportedTimestamp")
    Call<ApiResponse<List<DtoDtc>>> getDtcs(@Path("vehicleId") String vehicleId, @QueryMap(encoded = true) Map<String, String> includes);

    /**
     * Descending order with a page limit of 1 returns only the most recent pid of type 2F.
     */
    @GET("vehicles/{vehicleId}/pids?filter.type=2F&order=desc&sort=reportedTimestamp&page[limit]=1")
    Call<ApiResponse<List<DtoListPid>>> getPids(@Path("vehicleId") String vehicleId);

    /**
     * Sends a partial update; the reply body is not read.
     */
    @PATCH("vehicles/{vehicleId}")
    Call<Void> updateVehicle(@Path("vehicleId") String vehicleId, @Body DtoVehiclePatch vehiclePatchData);
}
