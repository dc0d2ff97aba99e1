/*
 * Fetches the user's device from the API, saves it in the local ActiveAndroid database, and reads
 * it back from there. Both public methods run their work on the WorkExecutor and report through
 * the returned ResultToken. They fail with a DataLoadFailureReason when the identifiers, the
 * network, parsing or the save go wrong. fetchDevice also tells BadgesCoordinator about the new
 * data, and loadCachedDevice looks up the stored Device by the same deviceId.
 */
package com.lantalio.connectedcar.data.queries;

import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.dto.DtoListDevice;
import com.lantalio.connectedcar.api.responses.ApiResponse;
import com.lantalio.connectedcar.api.service.DeviceService;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.BadgesEvent;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.network.QueryBuilder;

import retrofit2.Response;

import java.io.IOException;
import java.util.List;

/**
 * A queryable which takes care of loading data for
 * sections of the application.
 */
public class DeviceQueries {

    private final DeviceService deviceService;
    private final ApiErrorParser errorConverter;
    private final WorkExecutor executor;
    private final AuthenticationManager authManager;
    /**
     * This builder is shared across calls, and fetchDevice adds its field names to it each time
     * before calling build().
     */
    private final QueryBuilder queryFieldsBuilder;

    public DeviceQueries(ApiServiceFactory serviceLocator, AuthenticationManager authManager, ApiErrorParser errorConverter, WorkExecutor executor, QueryBuilder queryFieldsBuilderService) {
        // The service is created once here and reused by every fetchDevice call.
        this.deviceService = serviceLocator.create(DeviceService.class);
        this.executor = executor;
        this.authManager = authManager;
        this.errorConverter = errorConverter;
        this.queryFieldsBuilder = queryFieldsBuilderService;
    }

    /**
     * Retrieves the user's linked device and stores the data. The provided callback
     * will be invoked if/when the data is retrieved.
     * @param callback the callback to invoke when done.
     * @return a result token which can be used to cancel the request while pending.
     */
    public ResultToken<Device, DataLoadFailureReason> fetchDevice(ResultCallback2<Device, DataLoadFailureReason> callback) {
        // The lambda runs through the executor, and its token ends the request with succeed or
        // fail; each early return below comes right after a fail.
        return this.executor.execute(token -> {

            Response<ApiResponse<List<DtoListDevice>>> resp;
            // Without a deviceId there is nothing to request, so the load fails as UNKNOWN before
            // any network call.
            IAuthenticationManager.UserIdentifiers idents = authManager.getUserIdentifiers();

            // Validate
            if (idents == null || idents.deviceId == null) {
                token.fail(DataLoadFailureReason.UNKNOWN);
                return ;
            }

            try {
                // Both names are added before build(), so they are part of the value passed to
                // getDevice.
                queryFieldsBuilder.include("deviceId");
                queryFieldsBuilder.include("lastKnownLocation");
                // execute() blocks until the response arrives, and both I/O errors and runtime
                // exceptions map to HTTP_CONNECTION_ERROR.
                resp = this.deviceService.getDevice(idents.deviceId, queryFieldsBuilder.build()).execute();
            } catch (IOException | RuntimeException e) {
                token.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                return;
            }

            // An empty data list also counts as a failure, and the error body is parsed into
            // ApiErrorInformation to pick the reason.
            if (resp == null || resp.body() == null || resp.body().data == null || resp.body().data.isEmpty()) {
                token.fail(DataLoadFailureReason.fromResponse(errorConverter.parseError(resp, ApiErrorInformation.class)));
                return;
            }

            // Only the first element of data is used; for example, a reply listing two devices
            // stores just the first.
            Device d = Device.parseDto(resp.body().data.get(0));

            if (d == null) {
                token.fail(DataLoadFailureReason.UNKNOWN);
                return;
            }


            // endTransaction in finally closes the transaction on every path, and the writes are
            // kept only if setTransactionSuccessful was reached first.
            ActiveAndroid.beginTransaction();
            try {

                // A result of -1 is treated as a failed save and returns before the transaction is
                // marked successful, so the save is rolled back.
                if (-1 == d.saveWithChildren()) {
                    token.fail(DataLoadFailureReason.UNKNOWN);
                    return;

                }

                ActiveAndroid.setTransactionSuccessful();

            } catch (SQLiteException e) {
                token.fail(DataLoadFailureReason.UNKNOWN);
                return;
            } finally {
                ActiveAndroid.endTransaction();
            }

            // Badge listeners are told only after the transaction has ended successfully, and then
            // the caller receives the saved device.
            BadgesCoordinator.getInstance().dispatchEvent(new BadgesEvent.DeviceDataUpdated(d));

            token.succeed(d);

        }, callback);
    }

    /**
     * Loads the device from the cache. If it isn't there, the callback
     * receives null.
     * @param callback callback for the device
     * @return a result token for the request
     */
    public ResultToken<Device, DataLoadFailureReason> loadCachedDevice(ResultCallback2<Device, DataLoadFailureReason> callback) {
        // Reads only the local database and makes no network call.
        return this.executor.execute(token -> {
            // Validate
            IAuthenticationManager.UserIdentifiers idents = authManager.getUserIdentifiers();

            if (idents == null || idents.deviceId == null) {
                token.fail(DataLoadFailureReason.UNKNOWN);
                return;
            }

            // A missing row is passed to succeed rather than fail, so a success does not mean that
            // a device was found.
            Device d = new Select().from(Device.class).where("deviceId = ?", idents.deviceId).executeSingle();
            token.succeed(d);
        }, callback);
    }
}
