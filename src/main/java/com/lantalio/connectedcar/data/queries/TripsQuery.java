package com.lantalio.connectedcar.data.queries;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.ApiResult;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoEvent;
import com.lantalio.connectedcar.api.responses.ApiListResponse;
import com.lantalio.connectedcar.api.service.TripsService;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.models.Result;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.models.TripEvent;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.network.ConnectivityChecker;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries for trip events and trip label updates
 */

public class TripsQuery {

    private final TripsService tripsService;
    private final ApiErrorParser errorParser;
    private final WorkExecutor workExecutor;
    private final AuthenticationManager authenticationManager;

    public TripsQuery(ApiServiceFactory serviceLocator, ApiErrorParser errorParser,
                      WorkExecutor workExecutor, AuthenticationManager authenticationManager) {
        this.workExecutor = workExecutor;
        this.tripsService = serviceLocator.create(TripsService.class);
        this.errorParser = errorParser;
        this.authenticationManager = authenticationManager;
    }

    /**
     * Local first: stored events for tripId are returned without a network call. Otherwise they
     * are fetched, filtered, stored and returned. It fails with HTTP_CONNECTION_ERROR when offline
     * and with UNKNOWN for a thrown request or an unusable response.
     */
    public ResultToken<List<TripEvent>, DataLoadFailureReason> fetchTripEvents(
            final String tripId,
            final ResultCallback2<List<TripEvent>, DataLoadFailureReason> callback) {

        return workExecutor.execute(new ResultTask<List<TripEvent>, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<List<TripEvent>, DataLoadFailureReason> token) {

                List<TripEvent> localEvents =
                        new Select()
                                .from(TripEvent.class)
                                .where("tripId = ?", tripId)
                                .orderBy("timestamp")
                                .execute();

                if(localEvents.size() > 0) {

                    if(localEvents.size() == 1 && localEvents.get(0).isNullEvent()) {
                        // We have already gone out to the endpoint for this trip, and there were
                        // no events, so just return an empty list.
                        token.succeed(new ArrayList<TripEvent>());
                    }
                    else {
                        // We have some stored events for this trip, so just return it.
                        token.succeed(localEvents);
                    }

                    return;
                }

                // If we're not connected don't go further since the remote fetch
                // is going to fail
                if (!ConnectivityChecker.isConnected(ConnectedCarApplication.getAppContext())) {
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                // If we reach here then there were no stored events for this trip, go to the
                // endpoint and see what hte server has for this trip.
                Response<ApiListResponse<DtoEvent>> eventsResponse;
                try {
                    eventsResponse = tripsService.requestTripsEvents(tripId).execute();

                } catch (IOException | RuntimeException exc) {
                    // Unlike the other queries, a thrown request here maps to UNKNOWN, not
                    // HTTP_CONNECTION_ERROR.
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                // Succeeds only when isSuccessful() is true and both body() and its data list are present.
                // Anything else falls to the UNKNOWN branch.
                if(eventsResponse.isSuccessful() && eventsResponse.body() != null
                        && eventsResponse.body().data != null) {

                    List<DtoEvent> endpointEvents = eventsResponse.body().data;

                    // All went well and we have a list of events for this trip. Map them
                    // correctly.
                    ActiveAndroid.beginTransaction();
                    try {

                    // Make sure we start with a clean slate. There should be no events for this
                    // trip when this runs, so removing them is no worries.
                    new Delete()
                            .from(TripEvent.class)
                            .where("tripId = ?", tripId)
                            .execute();

                    for(DtoEvent evt : endpointEvents) {
                        TripEvent event = TripEvent.parseDto(evt, tripId);
                        // Events with no type or location, or with latitude or longitude exactly
                        // 0, are neither saved nor returned. For example, an event at latitude 0.0
                        // and longitude 12.5 is dropped.
                        if(event.type == null || event.location == null
                                || event.location.latitude == 0 || event.location.longitude == 0) {
                            continue;
                        }

                        event.saveWithChildren();
                        // localEvents was empty on entry because of the early return above, so it
                        // ends up holding only the events saved in this loop.
                        localEvents.add(event);
                    }

                    if(localEvents.isEmpty()) {
                        // No events returned from the endpoint for this trip. Loading  the list
                        // of trips from local will always have this trip in it. So the events
                        // for this trip will call this function and it will always return empty.
                        // So for now we're going to add a TripEvent with a null timestamp, that
                        // will get filtered out when we go to get the trips list again. This
                        // way this trip will not get loaded again if events exist for it or not.
                        //
                        // NOTE: This is a hack and probably not the correct solution.
                        TripEvent nullEvent = TripEvent.getNullEventForTrip(tripId);
                        // Saved in the same transaction as the delete, so the marker and the
                        // cleared events commit together.
                        nullEvent.saveWithChildren();
                    }

                    // The delete and every save commit as one unit.
                    ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }

                    // When only the marker was saved, the caller gets an empty list, the same as a
                    // later cached read of that marker.
                    token.succeed(localEvents);

                }
                else {
                    // Couldn't get the event data, fail
                    token.fail(DataLoadFailureReason.UNKNOWN);
                }

            }
        }, callback);
    }

    /**
     * The label is pushed to the server first, and the local trip is updated only on success, so
     * the stored label never runs ahead of the server.
     */
    public ResultToken<Void, DataLoadFailureReason> updateTripLabels(
            final Trip trip,
            final ResultCallback2<Void, DataLoadFailureReason> callback) {

        return workExecutor.execute(new ResultTask<Void, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Void, DataLoadFailureReason> resultToken) {

                if (!ConnectivityChecker.isConnected(ConnectedCarApplication.getAppContext())) {
                    resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                Result result = pushTripLabels(trip);

                if (result.isSuccess()) {
                    updateLocalTrip(trip);
                    resultToken.succeed(null);
                } else {
                    resultToken.fail(result.getFailureReason());
                }
            }
        }, callback);
    }

    /**
     * Checks run in this order: a missing service or unknown category gives UNKNOWN, and no user
     * identifiers gives HTTP_UNAUTHORIZED. After the request, an IOException gives
     * HTTP_CONNECTION_ERROR and isSuccessful() false gives the parsed error reason.
     */
    private Result pushTripLabels(Trip trip) {

        // trip.labels must name a TripCategory. The patch sends category.toString(), not the raw
        // label.
        TripCategory category = TripCategory.fromName(trip.labels);
        if (tripsService == null || category == null) {
            return new Result(DataLoadFailureReason.UNKNOWN);
        }

        if (authenticationManager.getUserIdentifiers() == null) {
            return new Result(DataLoadFailureReason.HTTP_UNAUTHORIZED);
        }

        Response<Void> res;
        try {
            res = tripsService.updateLabel(trip.tripId, new Trip.TripPatch(category.toString())).execute();

        } catch (IOException exc) {
            timber.log.Timber.d(exc, "Error updating trip label.");
            return new Result(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
        }

        if (!res.isSuccessful()) {
            final ApiResult errorInformation = errorParser.parseError(res, ApiErrorInformation.class);
            return new Result(DataLoadFailureReason.fromResponse(errorInformation));
        }

        return new Result();
    }

    /**
     * Copies only labels onto the stored row with the same tripId. A missing row is logged and
     * skipped, and the server keeps the new label.
     */
    private void updateLocalTrip(Trip trip) {
        Trip dbTrip = new Select()
                .from(Trip.class)
                .where("tripId = ?", trip.tripId)
                .executeSingle();

        if (dbTrip == null) {
            timber.log.Timber.w("Couldn't find local trip with id [%s]", trip.tripId);
            return;
        }

        dbTrip.labels = trip.labels;
        dbTrip.save();
    }
}
