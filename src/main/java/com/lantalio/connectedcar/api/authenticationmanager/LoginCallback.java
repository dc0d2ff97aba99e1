/*
 * Handles the token response of a login request and turns it into an authentication result.
 * onResponse sends a successful body to handleTokens. handleTokens builds a new Session from the
 * tokens, then on a background thread saves it, runs the injected SessionAuthenticator and
 * refreshes the session's vehicle before reporting success with the session and vehicle. Any other
 * response is mapped to an ErrorInformation by handleErrorResponse, and transport failures report
 * fail(null). setResultCallback must be called before the response arrives, because with no result
 * callback every response is dropped.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.models.ApiTokenData;
import com.lantalio.connectedcar.api.responses.ApiErrorResponse;
import com.lantalio.connectedcar.api.models.ApiError;
import com.lantalio.connectedcar.core.core.DataResultCallback;
import com.lantalio.connectedcar.core.core.DataResultToken;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

import retrofit2.Response;

public class LoginCallback implements retrofit2.Callback<ApiTokenData>
{

    private final VehicleQueries dataQueries;
    private final SessionAuthenticator authenticator;
    private final ApiErrorParser errorParser;
    /**
     * Package-visible and mutable, and read again inside the background task, so whichever
     * callback is set when that task runs receives the result.
     */
    ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> resultCallback;

    public LoginCallback(ApiErrorParser errorParser, VehicleQueries dataQueries, SessionAuthenticator authenticator, ApiServiceFactory serviceLocator)
    {
        this.errorParser = errorParser;
        this.dataQueries = dataQueries;
        this.authenticator = authenticator;
        // Services are attached here, so the authenticator must not be null at construction.
        this.authenticator.attachServices(serviceLocator);
    }

    private void handleTokens(final ApiTokenData message)
    {
        if (this.resultCallback == null)
        {
            return;
        }

        // Both tokens must be present and non-empty, otherwise no session is created.
        if (message.accessToken == null
                || message.refreshToken == null
                || message.accessToken.isEmpty()
                || message.refreshToken.isEmpty())
        {
            timber.log.Timber.e("Some important data (access_token or refresh_token) was missing in the response.");
            this.resultCallback.fail(null);
            return;
        }

        final Session s = new Session();
        s.setTokensFrom(message);
        // Expiry is org.jose4j.jwt.NumericDate.now().getValue() plus expiresIn, e.g. 1000 plus 3600 gives 4600.
        s.setExpires(org.jose4j.jwt.NumericDate.fromSeconds(org.jose4j.jwt.NumericDate.now().getValue() + message.expiresIn));
        // Every new login session starts with details not yet confirmed.
        s.hasConfirmedDetails = false;

        // The saves and the authenticator run on AsyncTask's executor because authenticate may
        // block, as SessionDetailsLoader does with synchronous execute calls.
        AsyncTask.execute(() -> {
            long rowsAffected;
            try
            {
                rowsAffected = s.save();
            }
            catch (SQLiteException ex)
            {
                resultCallback.fail(null);
                return;
            }

            // A save result of -1 is treated as a failed insert.
            if (rowsAffected == -1L)
            {
                resultCallback.fail(null);
                return;
            }

            if (authenticator != null)
            {
                // The authenticator may already have failed the callback with a specific error, as
                // SessionDetailsLoader does for account errors; isDone prevents a second, generic
                // failure.
                if (!authenticator.authenticate(s, resultCallback))
                {
                    if (!this.resultCallback.isDone())
                    {
                        this.resultCallback.fail(null);
                    }
                    return;
                }

                // The vehicle id is read from the session when this call is made, after
                // authenticate may have filled it from the token or the account details.
                dataQueries.refreshVehicle(new DataResultCallback<Vehicle, DataLoadFailureReason>()
                {
                    @Override
                    public void handleFailure(DataLoadFailureReason error, DataResultToken token)
                    {
                        resultCallback.fail(null);
                    }

                    @Override
                    public void handleFailure(DataLoadFailureReason error, Vehicle partialResult, DataResultToken token)
                    {
                        // Partial vehicle data is discarded, and any failure reports fail(null).
                        this.handleFailure(error, token);
                    }

                    @Override
                    public void handleSuccess(Vehicle result, DataResultToken token)
                    {
                        // A cancelled load counts as a failure even though a vehicle was returned.
                        if (token.isCancelled())
                        {
                            resultCallback.fail(null);
                            return;
                        }

                        resultCallback.succeed(new AuthenticationManager.AuthenticationResult(s, result));
                    }
                }, s.getVehicleId());
                return;
            }

            // Reached only when authenticator is null.
            this.resultCallback.fail(null);
        });
    }

    /**
     * Tries two error body shapes in order: first an OAuth-style error with a description, then a
     * list of error codes. If neither parses with content, the result is fail(null).
     */
    private void handleErrorResponse(final Response<ApiTokenData> response)
    {
        if (this.resultCallback == null)
        {
            return;
        }

        final ApiError tokenError =
                errorParser.parseError(response, ApiError.class).value;

        if (tokenError != null
                && tokenError.error != null
                && !tokenError.error.isEmpty())
        {
            ErrorInformation error = new ErrorInformation(tokenError.error, tokenError.errorDescription);
            this.resultCallback.fail(error);
            return;
        }

        final ApiErrorResponse error =
                errorParser.parseError(response, ApiErrorResponse.class).value;

        if (error != null
                && error.getErrors() != null
                && !error.getErrors().isEmpty())
        {
            // Only the first error's code is passed on, and the description slot is left null.
            final ApiErrorInformation er = error.getErrors().get(0);
            final ErrorInformation info = new ErrorInformation(er.code, null);
            this.resultCallback.fail(info);
            return;
        }

        this.resultCallback.fail(null);
    }

    /**
     * Must be set before onResponse or onFailure runs; while it is null, every outcome is ignored.
     */
    public void setResultCallback(ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> resultCallback)
    {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(retrofit2.Call<ApiTokenData> call, Response<ApiTokenData> response)
    {
        // A isSuccessful() response whose body() is null goes to the error path, not to handleTokens.
        if (response.isSuccessful() && response.body() != null)
        {
            this.handleTokens(response.body());
        }
        else
        {
            this.handleErrorResponse(response);
        }
    }

    /**
     * Network or conversion failures carry no error details to the caller.
     */
    @Override
    public void onFailure(retrofit2.Call<ApiTokenData> call, Throwable t)
    {
        if (this.resultCallback == null)
        {
            return;
        }
        this.resultCallback.fail(null);
    }
}
