package com.lantalio.connectedcar.api.responses;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

/**
 * OAuth error reply of the token endpoint. Either field may be null when absent.
 */
@Keep
public class ApiTokenErrorResponse {

    @Json(name = "error")
    protected String error;

    @Json(name = "error_description")
    protected String errorDescription;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
