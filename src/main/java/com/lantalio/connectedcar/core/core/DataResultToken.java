/*
 * Carries one background outcome, a success value or a failure value optionally paired with a
 * success-type value, from a worker thread to a callback on the main thread. succeed or fail
 * records the outcome and posts its delivery to the main looper. If the token is detached or
 * cancelled when that posted task runs, the callback is not called; a detached token keeps the
 * outcome, and deliver hands it over on the caller's thread. The callback is dropped after a
 * delivery or on cancel, so later delivery attempts find no callback and do nothing.
 */
package com.lantalio.connectedcar.core.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DataResultToken<S, E> {
    /**
     * Set to null after a delivery or on cancel; both delivery paths check for null.
     */
    private DataResultCallback<S, E> callback;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean detached = new AtomicBoolean();
    private E failureData;
    private S failureSuccessData;
    private boolean failureHasSuccessData;
    /**
     * Volatile and written after the other result fields, so a thread that reads it as true also
     * sees them.
     */
    private volatile boolean resultSet;
    private boolean success;
    private S successData;

    public DataResultToken(DataResultCallback<S, E> dataResultCallback) {
        this.callback = dataResultCallback;
    }

    public void cancel() {
        if (this.cancelled.get()) {
            return;
        }
        this.cancelled.set(true);
        this.callback = null;
    }

    public boolean isCancelled() {
        return this.cancelled.get();
    }

    public void fail(final E e, final S s) {
        this.success = false;
        this.failureData = e;
        this.failureSuccessData = s;
        // Makes deliver choose the three-argument handleFailure.
        this.failureHasSuccessData = true;
        this.resultSet = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked when the posted task runs, not when it is posted: a detach in between leaves
            // the outcome for deliver.
            if (DataResultToken.this.detached.get() || DataResultToken.this.cancelled.get() || callback == null) {
                return;
            }
            callback.handleFailure(e, s, DataResultToken.this);
            callback = null;
        });
    }

    /**
     * While detached, posted outcomes are kept instead of handed over; deliver attaches again.
     */
    public void detach() {
        if (this.detached.get()) {
            return;
        }
        this.detached.set(true);
    }

    public void deliver() {
        // Attached again: an outcome that comes later is handed over when it arrives.
        this.detached.set(false);
        // Nothing is delivered if cancelled, if no outcome has been recorded yet, or if the
        // callback already received it.
        if (this.cancelled.get() || !this.resultSet || this.callback == null) {
            return;
        }
        if (this.success) {
            this.callback.handleSuccess(this.successData, this);
        } else if (this.failureHasSuccessData) {
            this.callback.handleFailure(this.failureData, this.failureSuccessData, this);
        } else {
            this.callback.handleFailure(this.failureData, this);
        }
        this.callback = null;
    }

    public void fail(final E e) {
        this.success = false;
        this.failureData = e;
        this.resultSet = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (DataResultToken.this.detached.get() || DataResultToken.this.cancelled.get() || callback == null) {
                return;
            }
            callback.handleFailure(e, DataResultToken.this);
            callback = null;
        });
    }

    public void succeed(final S s) {
        this.success = true;
        this.successData = s;
        this.resultSet = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (DataResultToken.this.detached.get() || DataResultToken.this.cancelled.get() || callback == null) {
                return;
            }
            callback.handleSuccess(s, DataResultToken.this);
            callback = null;
        });
    }
}
