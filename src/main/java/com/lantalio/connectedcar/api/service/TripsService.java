/*
 * Declares the trip calls: listing trips page by page, relabelling one trip, fetching its events,
 * and exporting trips as CSV. The two export variants return an export response, and
 * requestCsvFile fetches a CSV location by job id.
 */
package com.lantalio.connectedcar.api.service;

import com.lantalio.connectedcar.api.models.dto.DtoEvent;
import com.lantalio.connectedcar.api.responses.ApiListResponse;
import com.lantalio.connectedcar.api.responses.TripsCsvLocationResponse;
import com.lantalio.connectedcar.api.responses.TripsExportResponse;
import com.lantalio.connectedcar.api.responses.TripsResponse;
import com.lantalio.connectedcar.data.models.Trip;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface TripsService
{
    /**
     * Results come newest first by start time; offset and limit use pre-escaped bracket names, so
     * they reach the server as page[offset] and page[limit].
     */
    @GET("trips?order=desc&sort=startTimestamp")
    Call<TripsResponse> listTrips(
        @QueryMap(encoded = true) Map<String, String> includes,
        @Query(encoded = true, value = "page%5Boffset%5D") int offset,
        @Query(encoded = true, value = "page%5Blimit%5D") int limit,
        @Query("filter.driverId") String driverId,
        @Query("filter.vehicleId") String vehicleId
    );

    /**
     * The patch object is serialized as the JSON request body, and no reply body is read.
     */
    @PATCH("trips/{tripId}")
    Call<Void> updateLabel(
        @Path("tripId") String tripId,
        @Body Trip.TripPatch tripPatchData
    );

    /**
     * Events come back in the shared list response wrapper for the given trip.
     */
    @GET("trips/{tripId}/events")
    Call<ApiListResponse<DtoEvent>> requestTripsEvents(@Path("tripId") String tripId);

    @GET("trips/csv/{jobId}")
    Call<TripsCsvLocationResponse> requestCsvFile(@Path("jobId") String jobId);

    /**
     * Same export request as the one below plus a filter.tag parameter; the date values are sent
     * unescaped, so callers must pass them URL-safe.
     */
    @GET("trips?format=csv")
    Call<TripsExportResponse> requestCsvExport(@Query("defaultTag") String defaultTagFilter, @Query("filter.tag") String tagFilter,
                                              @Query(encoded = true, value = "filter.fromTripDate") String dateFrom,
                                              @Query(encoded = true, value = "filter.toTripDate") String dateTo,
                                              @Query("filter.driverId") String driverId, @Query("filter.vehicleId") String vehicleId);

    @GET("trips?format=csv")
    Call<TripsExportResponse> requestCsvExportNoTagFilter(@Query("defaultTag") String defaultTagFilter,
                                              @Query(encoded = true, value = "filter.fromTripDate") String dateFrom,
                                              @Query(encoded = true, value = "filter.toTripDate") String dateTo,
                                              @Query("filter.driverId") String driverId, @Query("filter.vehicleId") String vehicleId);
}
