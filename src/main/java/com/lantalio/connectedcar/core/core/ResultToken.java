/*
 * Carries one background outcome, a success value or a failure value, from a worker thread to a
 * callback on the main thread. succeed or fail records the outcome and posts its delivery to the
 * main looper; a token that is detached or cancelled when that task runs skips the callback.
 * deliver attaches again and hands over a kept outcome on the caller's thread. After a delivery or
 * on cancel the callback is null, so later delivery attempts do nothing.
 */
package com.lantalio.connectedcar.core.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class ResultToken<S, E> {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private ResultCallback2<S, E> callback;
    /**
     * Volatile and written after the result fields, so a thread that reads it as true also sees
     * them.
     */
    private volatile boolean done;
    private final AtomicBoolean detached = new AtomicBoolean();
    private E failureData;
    private boolean success;
    private S successData;

    public ResultToken(ResultCallback2<S, E> resultCallback2) {
        this.callback = resultCallback2;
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

    public void fail(final E e) {
        this.success = false;
        this.failureData = e;
        this.done = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked when the posted task runs, so a detach in between leaves the outcome for
            // deliver.
            if (ResultToken.this.detached.get() || ResultToken.this.cancelled.get() || callback == null) {
                return;
            }
            callback.handleFailure(e, ResultToken.this);
            callback = null;
        });
    }

    /**
     * Turns true once succeed or fail has run, whether or not the callback got the outcome.
     */
    public boolean isDone() {
        return this.done;
    }

    public void detach() {
        if (this.detached.get()) {
            return;
        }
        this.detached.set(true);
    }

    public void succeed(final S s) {
        this.success = true;
        this.successData = s;
        this.done = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ResultToken.this.detached.get() || ResultToken.this.cancelled.get() || callback == null) {
                return;
            }
            callback.handleSuccess(s, ResultToken.this);
            callback = null;
        });
    }

    public void deliver() {
        // Attached again: an outcome that comes later is handed over when it arrives.
        this.detached.set(false);
        // Nothing is delivered if cancelled, if no outcome exists yet, or if the callback already
        // received it.
        if (this.cancelled.get() || !this.done || this.callback == null) {
            return;
        }
        if (this.success) {
            this.callback.handleSuccess(this.successData, this);
        } else {
            this.callback.handleFailure(this.failureData, this);
        }
        this.callback = null;
    }
}
