/*
 * Reads and sets the user's SMS alert flag through SmsAlertService, with each call running as a
 * task on workExecutor. Both methods map the HTTP outcome in the same order: a thrown request or a
 * null response, then 401, then success, then everything else as UNKNOWN. They differ in what
 * counts as success. The read needs a body, while the update needs only the status code.
 */
package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.models.dto.DtoSmsAlertStatus;
import com.lantalio.connectedcar.api.service.SmsAlertService;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import retrofit2.Response;

import java.io.IOException;

public class SmsAlertQuery {

    private final WorkExecutor workExecutor;
    private final SmsAlertService smsAlertService;

    public SmsAlertQuery(ApiServiceFactory serviceLocator, WorkExecutor workExecutor) {
        this.workExecutor = workExecutor;
        // The service is created once and shared by both methods.
        smsAlertService = serviceLocator.create(SmsAlertService.class);
    }

    /**
     * A thrown request or a null response gives HTTP_CONNECTION_ERROR, and code() of 401 gives
     * HTTP_UNAUTHORIZED. Only code() of 200 with a non-null body() succeeds, returning smsAlertsEnabled;
     * everything else is UNKNOWN.
     */
    public ResultToken<Boolean, DataLoadFailureReason> fetchSmsAlertsEnabled(
            final ResultCallback2<Boolean, DataLoadFailureReason> callback) {

        return workExecutor.execute(new ResultTask<Boolean, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Boolean, DataLoadFailureReason> resultToken) {

                Response<DtoSmsAlertStatus> res;
                try {
                    res = smsAlertService.getSmsAlertStatus().execute();

                } catch (IOException | RuntimeException exc) {
                    resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                // If we didn't get a valid result, report it failed
                if (res == null) {
                    resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                if (res.code() == 401) {
                    resultToken.fail(DataLoadFailureReason.HTTP_UNAUTHORIZED);
                    return;
                }

                // A 200 with no body() still fails as UNKNOWN.
                if (res.code() == 200 && res.body() != null) {
                    resultToken.succeed(res.body().smsAlertsEnabled);
                    return;
                }

                resultToken.fail(DataLoadFailureReason.UNKNOWN);
            }
        }, callback);
    }

    /**
     * Sends a DtoSmsAlertStatus that carries only the requested flag. On success the token gets
     * true, not the flag's new value read back from the server.
     */
    public ResultToken<Boolean, DataLoadFailureReason> updateSmsAlerts(
            final ResultCallback2<Boolean, DataLoadFailureReason> callback,
            final boolean enableAlerts) {

        return workExecutor.execute(new ResultTask<Boolean, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Boolean, DataLoadFailureReason> resultToken) {

                DtoSmsAlertStatus alertStatus = new DtoSmsAlertStatus();
                alertStatus.smsAlertsEnabled = enableAlerts;

                // The response type is Void, so only code() is inspected and no body is expected.
                Response<Void> res;
                try {
                    res = smsAlertService.updateSmsAlertStatus(alertStatus).execute();

                } catch (IOException | RuntimeException exc) {
                    resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                // If we didn't get a valid result, report it failed
                if (res == null) {
                    resultToken.fail(DataLoadFailureReason.HTTP_CONNECTION_ERROR);
                    return;
                }

                // 401 is tested before 200, so an unauthorized reply is never treated as a
                // success.
                if (res.code() == 401) {
                    resultToken.fail(DataLoadFailureReason.HTTP_UNAUTHORIZED);
                    return;
                }

                // Only exactly 200 counts as success. Any other code() apart from 401 fails as
                // UNKNOWN.
                if (res.code() == 200) {
                    resultToken.succeed(true);
                    return;
                }

                resultToken.fail(DataLoadFailureReason.UNKNOWN);
            }
        }, callback);

    }
}
