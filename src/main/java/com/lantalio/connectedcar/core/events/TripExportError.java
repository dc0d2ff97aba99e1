package com.lantalio.connectedcar.core.events;

/**
 * Posted on the global bus when a trip export fails. Error type 0 is a timeout.
 */
public class TripExportError {
    private final int errorType;
    private final String error;

    public TripExportError(int errorType, String error) {
        this.errorType = errorType;
        this.error = error;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getError() {
        return error;
    }
}
