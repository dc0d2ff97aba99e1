/*
 * Connects a body-less Retrofit call to a WorkToken<String>: successful responses call succeed,
 * error responses go through handleErrorResponse, and transport failures call fail(null). The
 * token must be supplied with setCallback before the call completes, otherwise every outcome is
 * dropped.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import com.lantalio.connectedcar.api.converter.ApiErrorParser;
import com.lantalio.connectedcar.api.models.ApiErrorInformation;
import com.lantalio.connectedcar.api.responses.ApiErrorResponse;
import com.lantalio.connectedcar.core.core.WorkToken;

import retrofit2.Response;

/**
 * Completes a WorkToken<String> for calls whose body is ignored. Success depends only on isSuccessful(); a
 * failure passes the first error code, or null, to fail.
 */
public class VoidResponseCallbackAlt implements retrofit2.Callback<Void>
{
    private final ApiErrorParser errorParser;
    /**
     * Null until setCallback runs, and each handler returns early while it stays null.
     */
    private WorkToken<String> callback;

    public VoidResponseCallbackAlt(ApiErrorParser errorParser)
    {
        this.errorParser = errorParser;
    }

    private void handleSuccess()
    {
        if (this.callback == null)
        {
            return;
        }
        this.callback.succeed();
    }

    private void handleErrorResponse(final Response<Void> response)
    {
        if (this.callback == null)
        {
            return;
        }

        // Only the ApiErrorResponse shape is tried, and the first entry's code is reported, so a
        // list with codes X then Y reports X.
        final ApiErrorResponse error =
                errorParser.parseError(response, ApiErrorResponse.class).value;

        if (error != null
                && error.getErrors() != null
                && !error.getErrors().isEmpty())
        {
            final ApiErrorInformation er = error.getErrors().get(0);
            this.callback.fail(er.code);
            return;
        }

        // Reached when the body does not parse or holds no errors.
        this.callback.fail(null);
    }

    public void setCallback(WorkToken<String> callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, Response<Void> response)
    {
        if (response.isSuccessful())
        {
            handleSuccess();
        }
        else
        {
            handleErrorResponse(response);
        }
    }

    /**
     * No error code is available for transport failures.
     */
    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t)
    {
        if (callback == null)
        {
            return;
        }
        callback.fail(null);
    }


}
