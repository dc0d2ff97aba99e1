/*
 * Serves trips from the local ActiveAndroid database and refills that database from the remote
 * trips service. The public load methods run on the WorkExecutor and report through a ResultToken.
 * fetchRemoteTrips downloads one page, stores it in one transaction and notifies the badge and
 * driver summary coordinators; callers then read the page back from the database. The list queries
 * only count or return trips that have both a start and an end timestamp.
 */
package com.lantalio.connectedcar.data.repositories;

import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.ApiResult;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoTrip;
import com.lantalio.connectedcar.api.responses.TripsResponse;
import com.lantalio.connectedcar.api.service.TripsService;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.BadgesEvent;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.data.models.Coordinate;
import com.lantalio.connectedcar.data.models.Result;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.helpers.data.PaginationHelper;
import com.lantalio.connectedcar.network.QueryBuilder;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TripRepository implements Repository<Trip> {
    /**
     * Created on the first remote fetch by getTripsService and reused after that.
     */
    @Nullable
    private TripsService tripsService;
    private final ApiServiceFactory apiClient;
    private final PaginationHelper paginationHelper;
    private final ApiErrorParser errorParser;
    private final WorkExecutor workExecutor;
    private final AuthenticationManager authenticationManager;
    private final DriverSummaryCoordinator coordinatorDelegate;
    /**
     * Built once in the constructor and passed unchanged as the query map of every listTrips
     * request.
     */
    @NonNull
    private final Map<String, String> queryFields;

    public TripRepository(ApiServiceFactory apiClient, QueryBuilder queryBuilder, PaginationHelper paginationHelper, ApiErrorParser apiErrorParser, WorkExecutor workExecutor, AuthenticationManager authenticationManager) {
        this.apiClient = apiClient;
        this.paginationHelper = paginationHelper;
        this.errorParser = apiErrorParser;
        this.workExecutor = workExecutor;
        this.authenticationManager = authenticationManager;
        // Shared singleton that is given the newest trips after each successful fetch.
        this.coordinatorDelegate = DriverSummaryCoordinator.getInstance();

        // this handles all the columns we're making use of
        queryBuilder.include("fuelConsumption");
        queryBuilder.include("numberOfHarshBrakes");
        queryBuilder.include("numberOfHarshAccelerations");
        queryBuilder.include("startTimestamp");
        queryBuilder.include("endTimestamp");
        queryBuilder.include("distance");
        queryBuilder.include("labels");
        queryBuilder.include("routeGeometry");
        queryBuilder.addField("startAddress", "suburb");
        queryBuilder.addField("startAddress", "areaCode");
        queryBuilder.addField("endAddress", "suburb");
        queryBuilder.addField("endAddress", "areaCode");
        queryBuilder.addField("startLocation", "latitude");
        queryBuilder.addField("startLocation", "longitude");
        queryBuilder.addField("endLocation", "latitude");
        queryBuilder.addField("endLocation", "longitude");
        queryBuilder.addField("score", "driverScore");
        queryBuilder.addField("score", "topSpeed");
        queryBuilder.addField("score", "averageSpeed");
        queryBuilder.addField("score", "harshBraking");
        queryBuilder.addField("score", "harshAcceleration");
        // build must come after every include and addField call, or the map would miss the later
        // fields.
        this.queryFields = queryBuilder.build();
    }

    /**
     * Returns up to limit complete trips, newest start first, with no offset and no join.
     */
    private List<Trip> loadRecentTrips(int limit) {
        return new Select().from(Trip.class)
                .where("startTimestamp IS NOT NULL")
                .where("endTimestamp IS NOT NULL")
                .orderBy("startTimestamp DESC")
                .limit(limit)
                .execute();
    }

    /**
     * Returns one page of complete trips, newest first. The left join keeps trips that have no
     * coordinates. For example, offset 20 and limit 10 gives the 21st to 30th newest trips.
     */
    private List<Trip> queryTrips(int offset, int limit) {
        return new Select()
                .from(Trip.class)
                .leftJoin(Coordinate.class).on("coordinates.tripId=trips.Id")
                .where("startTimestamp IS NOT NULL")
                .where("endTimestamp IS NOT NULL")
                .orderBy("startTimestamp DESC")
                .limit(limit)
                .offset(offset)
                .execute();
    }

    /**
     * Creates the service on the first call and caches it. If create returns null, the next call
     * tries again.
     */
    private TripsService getTripsService() {
        if (tripsService == null) {
            tripsService = this.apiClient.create(TripsService.class);
        }
        return tripsService;
    }

    /**
     * Fetches one remote page, replaces or extends the local cache and returns an empty Result on
     * success. It returns a Result carrying a DataLoadFailureReason when no service exists, there
     * are no user identifiers, the call or response fails, or saving fails.
     */
    private Result fetchRemoteTrips(int offset, int limit) {
        TripsService tripsService = getTripsService();
        if (tripsService == null) {
            return new Result(DataLoadFailureReason.UNKNOWN);
        }

        IAuthenticationManager.UserIdentifiers identifiers = authenticationManager.getUserIdentifiers();
        if (identifiers == null) {
            return new Result(DataLoadFailureReason.HTTP_UNAUTHORIZED);
        }

        Response<TripsResponse> response;
        try {
            response = tripsService.listTrips(this.queryFields, offset, limit, identifiers.driverId, identifiers.vehicleId).execute();
        } catch (IOException | RuntimeException exception) {
            return new Result(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
        }

        // A missing body or data list is treated as an error response, and its reason is parsed
        // from the raw response.
        if (response.body() == null || response.body().data == null) {
            final ApiResult<ApiErrorInformation> apiResult = this.errorParser.parseError(response, ApiErrorInformation.class);
            return new Result(DataLoadFailureReason.fromResponse(apiResult));
        }

        Object total = response.body().getMetaWithKey("Total");
        // -1 means no server total. A Total meta of 57.0 gives 57. A missing value fails on
        // intValue and a non-Double fails on the cast, and both leave -1.
        int totalCount = -1;
        try {
            Double totalCountDouble = (Double) total;
            totalCount = totalCountDouble.intValue();
        } catch (Exception e) {
            // no usable total in the response, fall back to the local count
        }

        List<DtoTrip> dtos = response.body().data;

        List<Trip> trips = new ArrayList<>(dtos.size());
        // DTOs that parseDto rejects are dropped, so the saved list can be shorter than the page
        // received.
        for (DtoTrip dto : dtos) {
            Trip trip = Trip.parseDto(dto);
            if (trip != null) {
                trips.add(trip);
            }
        }

        // The whole page is saved in one transaction. On SQLiteException the method returns
        // UNKNOWN, and because setTransactionSuccessful was not reached, endTransaction in finally
        // rolls the delete and the saves back.
        ActiveAndroid.beginTransaction();
        try {
            if (offset == 0) {
                // the first page replaces all cached trips
                ActiveAndroid.execSQL(String.format("DELETE FROM %s;", Cache.getTableInfo(Trip.class).getTableName()));
            }
            for (Trip trip : trips) {
                trip.saveWithChildren();
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (SQLiteException e) {
            return new Result(DataLoadFailureReason.UNKNOWN);
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Counts every row in the trips table after the save, including trips without timestamps.
        int tripCount = new Select()
                .from(Trip.class)
                .count();

        BadgesCoordinator.getInstance().dispatchEvent(new BadgesEvent.TripDataUpdated(trips, tripCount));
        // The server total wins when present. Otherwise the local row count stands in as the trip
        // count.
        if (totalCount > -1) {
            BadgesCoordinator.getInstance().dispatchEvent(new BadgesEvent.TripCountUpdated(trips, totalCount));
        } else {
            BadgesCoordinator.getInstance().dispatchEvent(new BadgesEvent.TripCountUpdated(trips, tripCount));
        }

        // The 20 newest complete trips go to the driver summary coordinator after every successful
        // fetch, whatever page was fetched.
        final List<Trip> recentTrips = loadRecentTrips(20);
        this.coordinatorDelegate.recordTrips(recentTrips);

        return new Result();
    }

    /**
     * Loads a page of complete trips on the executor, fetching from the server first when the
     * pagination helper asks for it. The result always comes from the local database.
     */
    public ResultToken<List<Trip>, DataLoadFailureReason> loadTrips(int offset, int limit, ResultCallback2<List<Trip>, DataLoadFailureReason> callback) {
        return this.workExecutor.execute((token) -> {
            From query = new Select()
                    .from(Trip.class)
                    .where("startTimestamp IS NOT NULL")
                    .where("endTimestamp IS NOT NULL");

            // Offsets are computed from the number of complete trips already stored locally.
            PaginationHelper.Offsets offsets = paginationHelper.computeOffsets(offset, limit, query.count());

            // A remoteOffset of -1 means the local rows are enough and no request is made.
            if (offsets.remoteOffset != -1) {
                Result result = fetchRemoteTrips(offsets.remoteOffset, offsets.remoteLimit);
                if (!result.isSuccess()) {
                    // if there was an error and we don't have enough locally, report the failure
                    if (query.count() < offset) {
                        token.fail(result.getFailureReason());
                        return;
                    }
                }
            }

            // Reached after a successful fetch, when no fetch was needed, or after a failed fetch
            // with at least offset local trips. With offset 40 and 45 local trips, a failed fetch
            // still returns up to 5 cached trips.
            token.succeed(queryTrips(offset, limit));
        }, callback);
    }

    public ResultToken<List<Trip>, DataLoadFailureReason> loadTrips(int limit, ResultCallback2<List<Trip>, DataLoadFailureReason> callback) {
        return loadTrips(0, limit, callback);
    }

    /**
     * Looks up one stored trip by its tripId column and fails with a null reason when no row
     * matches. It never contacts the server.
     */
    public ResultToken<Trip, Object> loadTrip(String tripId, ResultCallback2<Trip, Object> callback) {
        return this.workExecutor.execute((token) -> {
            Trip trip = new Select()
                    .from(Trip.class)
                    .where("tripId = ?", tripId)
                    .executeSingle();

            if (trip == null) {
                token.fail(null);
            } else {
                token.succeed(trip);
            }
        }, callback);
    }

    /**
     * Runs synchronously on the caller's thread and returns the newest complete trip, or null when
     * none is stored.
     */
    public Trip getLatestTrip() {
        List<Trip> trips = this.queryTrips(0, 1);
        if (trips.isEmpty()) {
            return null;
        }
        return trips.get(0);
    }

    /**
     * Always fetches remote page 0, which clears the cached trips before saving. On success it
     * returns the first limit trips read from the database; otherwise it fails with the fetch's
     * reason.
     */
    public ResultToken<List<Trip>, DataLoadFailureReason> refreshTrips(int limit, ResultCallback2<List<Trip>, DataLoadFailureReason> callback) {

        return this.workExecutor.execute((token) -> {
            Result result = fetchRemoteTrips(0, limit);
            if (result.isSuccess()) {
                token.succeed(queryTrips(0, limit));
                return;
            }

            token.fail(result.getFailureReason());
        }, callback);
    }
}
