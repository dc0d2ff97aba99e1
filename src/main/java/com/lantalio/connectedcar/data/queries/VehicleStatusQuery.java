/*
 * Refreshes the connection and driving flags of the current session's vehicle on the work
 * executor. It requests the connected status from the server, maps productStatus and vehicleStatus
 * onto the stored Vehicle, saves it in a transaction and returns it. A missing session, vehicle id
 * or stored vehicle fails with UNKNOWN. A network exception fails with HTTP_CONNECTION_ERROR, and
 * an error reply fails with the reason parsed from its body.
 */
package com.lantalio.connectedcar.data.queries;

import com.activeandroid.ActiveAndroid;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoConnectedStatus;
import com.lantalio.connectedcar.api.service.ConnectedStatusService;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import retrofit2.Response;

import java.io.IOException;
import java.util.Arrays;

public class VehicleStatusQuery {
    private final ConnectedStatusService vehicleService;
    private final WorkExecutor workExecutor;
    private final ApiErrorParser errorParser;

    public VehicleStatusQuery(ApiServiceFactory serviceFactory, ApiErrorParser apiErrorParser, WorkExecutor workExecutor) {
        this.workExecutor = workExecutor;
        vehicleService = serviceFactory.create(ConnectedStatusService.class);
        errorParser = apiErrorParser;
    }

    public ResultToken<Vehicle, DataLoadFailureReason> refreshVehicleStatus(ResultCallback2<Vehicle, DataLoadFailureReason> callback) {
        return workExecutor.execute(new ResultTask<Vehicle, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Vehicle, DataLoadFailureReason> token) {
                if (Session.getCurrentSession() == null || Session.getCurrentSession().getVehicleId() == null) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }
                // Looked up before the request, but a null result is only acted on after the
                // response arrives.
                Vehicle vehicle = Vehicle.getVehicleForId(Session.getCurrentSession().getVehicleId());
                Response<DtoConnectedStatus> response;
                try {
                    response = vehicleService.getStatus().execute();
                } catch (IOException | RuntimeException ex) {
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                if (response == null) {
                    token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                }

                // Only a non-200 reply without a body counts as an error here; a non-200 reply
                // that has a body is read as a status.
                if (response.code() != 200 && response.body() == null) {
                    token.fail(DataLoadFailureReason.fromResponse(errorParser.parseError(response, ApiErrorInformation.class)));
                    return;
                }


                DtoConnectedStatus status = response.body();

                if (vehicle == null) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;
                }

                // A task cancelled by this point leaves the stored vehicle untouched.
                if (token.isCancelled()) return;

                // Set and saved in one transaction, as Vehicle.updateFuelLevel does, so another
                // thread's query of this shared vehicle can't load the stored flags back in between.
                ActiveAndroid.beginTransaction();
                try {
                    if (status != null) {
                        if (status.productStatus != null) {
                            // Any productStatus other than "OK" sets isConnected to false, and a
                            // null productStatus keeps the stored value.
                            vehicle.isConnected = "OK".equals(status.productStatus);
                        }
                        if (status.vehicleStatus != null) {
                            // isDriving is true only when the array holds the exact string
                            // "isDriving", and a null array keeps the previous flag.
                            vehicle.isDriving = Arrays.asList(status.vehicleStatus).contains("isDriving");
                        }
                    }
                    // Saved even when the body was null, in which case the vehicle is written back
                    // unchanged.
                    vehicle.save();
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
                token.succeed(vehicle);
            }
        }, callback);
    }
}
