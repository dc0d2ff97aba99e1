/*
 * Outcome of a data load. The no-argument constructor means success with failure reason NONE, and
 * the other constructor means failure with the given reason; both fields are final.
 */
package com.lantalio.connectedcar.data.models;

import com.lantalio.connectedcar.data.types.DataLoadFailureReason;

public class Result {

    private final boolean success;
    private final DataLoadFailureReason failureReason;

    public Result() {
        this.success = true;
        this.failureReason = DataLoadFailureReason.NONE;
    }

    /**
     * The reason is stored as given, even if it is null or NONE, and success is still false.
     */
    public Result(DataLoadFailureReason dataLoadFailureReason) {
        this.failureReason = dataLoadFailureReason;
        this.success = false;
    }

    public DataLoadFailureReason getFailureReason() {
        return failureReason;
    }

    public boolean isSuccess() {
        return success;
    }
}
