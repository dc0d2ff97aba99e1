/*
 * Wraps UserService for the user's profile. It can fetch the user, update the phone number and
 * default trip label, and set the warnMe flag, with each of these running as a task on
 * workExecutor. updateUserInformation and setWarnMe both send a DtoUserInformation through
 * updateUser, each filling in only its own fields. getUserHash differs from the others. It serves
 * NotificareNotificationsHelper.UserEncrypter synchronously on the caller's thread, and it throws
 * instead of reporting through a token.
 */
package com.lantalio.connectedcar.data.queries;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.models.dto.DtoUserHash;
import com.lantalio.connectedcar.api.models.dto.DtoUserInformation;
import com.lantalio.connectedcar.api.service.UserService;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultTask;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.helpers.notifications.NotificareNotificationsHelper;

import retrofit2.Response;

import java.io.IOException;

/**
 * Reads and updates user details through UserService on workExecutor. A thrown request or null
 * response gives HTTP_CONNECTION_ERROR, code() of 401 gives HTTP_UNAUTHORIZED, and other failures
 * give UNKNOWN.
 */
public class UserInformationQuery implements NotificareNotificationsHelper.UserEncrypter {

    private final WorkExecutor workExecutor;
    private final UserService userService;

    public UserInformationQuery(ApiServiceFactory serviceLocator, WorkExecutor workExecutor) {
        this.workExecutor = workExecutor;
        // One UserService instance is created here and shared by all four methods.
        userService = serviceLocator.create(UserService.class);
    }

    /**
     * Returns the server's DtoUserInformation itself on success. The caller can treat phoneNumber
     * as non-null because the task fails otherwise.
     */
    public ResultToken<DtoUserInformation, DataLoadFailureReason> fetchUserInformation(
            final ResultCallback2<DtoUserInformation, DataLoadFailureReason> callback) {

        return workExecutor.execute(new ResultTask<DtoUserInformation, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<DtoUserInformation, DataLoadFailureReason> resultToken) {

                Response<DtoUserInformation> res;
                try {
                    res = userService.getUser().execute();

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

                // A 200 succeeds only when body() exists and carries a phoneNumber. A user with no
                // phone number is reported as UNKNOWN.
                if (res.code() == 200) {
                    if (res.body() != null) {
                        final DtoUserInformation userInformation = res.body();
                        if (userInformation.phoneNumber != null) {
                            resultToken.succeed(res.body());
                            return;
                        }
                    }
                }

                resultToken.fail(DataLoadFailureReason.UNKNOWN);
            }
        }, callback);
    }

    /**
     * Builds a fresh DtoUserInformation holding only phoneNumber and defaultTripLabel. Its other
     * fields keep whatever a new object starts with.
     */
    public ResultToken<Boolean, DataLoadFailureReason> updateUserInformation(
            final ResultCallback2<Boolean, DataLoadFailureReason> callback,
            final String phoneNumber,
            final String defaultLabel) {

        return workExecutor.execute(new ResultTask<Boolean, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Boolean, DataLoadFailureReason> resultToken) {

                DtoUserInformation user = new DtoUserInformation();
                user.phoneNumber = phoneNumber;
                user.defaultTripLabel = defaultLabel;

                Response<Void> res;
                try {
                    res = userService.updateUser(user).execute();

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

                // Only exactly 200 counts as success. For example, a 204 falls through to UNKNOWN.
                if (res.code() == 200) {
                    resultToken.succeed(true);
                    return;
                }

                resultToken.fail(DataLoadFailureReason.UNKNOWN);
            }
        }, callback);
    }

    /**
     * The push user id: the server's hash of the signed-in user, fetched on the calling thread.
     * Without it (no session, no connection) this throws, and the device is not registered.
     */
    @Override
    public String getUserHash() {
        // Unlike the task-based methods, only IOException is caught. A RuntimeException from the
        // request goes straight to the caller.
        Response<DtoUserHash> res;
        try {
            res = userService.getUserHash().execute();
        } catch (IOException exc) {
            throw new IllegalStateException("No user hash", exc);
        }

        // Both a non-200 code and a missing body throw, with the code included in the message. For
        // example, a 404 gives "No user hash, HTTP 404".
        if (res.code() != 200 || res.body() == null) {
            throw new IllegalStateException("No user hash, HTTP " + res.code());
        }
        return res.body().hash;
    }

    /**
     * Sends a DtoUserInformation with only warnMe set, through the same updateUser call as
     * updateUserInformation. Success is reported as true on an exact 200, as in that method.
     */
    public ResultToken<Boolean, DataLoadFailureReason> setWarnMe(
            final ResultCallback2<Boolean, DataLoadFailureReason> callback,
            final Boolean warnMe) {

        return workExecutor.execute(new ResultTask<Boolean, DataLoadFailureReason>() {
            @Override
            public void execute(ResultToken<Boolean, DataLoadFailureReason> resultToken) {

                DtoUserInformation user = new DtoUserInformation();
                user.warnMe = warnMe;

                Response<Void> res;
                try {
                    res = userService.updateUser(user).execute();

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

                if (res.code() == 200) {
                    resultToken.succeed(true);
                    return;
                }

                resultToken.fail(DataLoadFailureReason.UNKNOWN);
            }
        }, callback);
    }
}
