package com.lantalio.connectedcar.data.models;

/**
 * Why an authentication request failed: an OAuth error or API error code, with an optional
 * description.
 */
public class ErrorInformation {
    private final String error;
    private final String errorDescription;

    public ErrorInformation(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
