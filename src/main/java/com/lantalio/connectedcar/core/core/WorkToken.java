/*
 * Carries the outcome of one background job that returns no value, plain success or a failure
 * value, to a callback on the main thread. succeed or fail records the outcome and posts its
 * delivery to the main looper, skipped if the token is detached or cancelled when that task runs.
 * deliver attaches again and hands over a kept outcome on the caller's thread. The callback is
 * nulled after a delivery or on cancel, so later attempts do nothing.
 */
package com.lantalio.connectedcar.core.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkToken<E> {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private WorkCallback<E> callback;
    /**
     * Volatile and written after the result fields, so a thread that reads it as true also sees
     * them.
     */
    private volatile boolean done;
    private final AtomicBoolean detached = new AtomicBoolean();
    private E result;
    private boolean succeeded;

    public WorkToken(WorkCallback<E> workCallback) {
        this.callback = workCallback;
    }

    public void cancel() {
        if (this.cancelled.get()) {
            return;
        }
        this.cancelled.set(true);
        this.callback = null;
    }

    public void fail(final E e) {
        this.succeeded = false;
        this.result = e;
        this.done = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked when the posted task runs, so a detach in between leaves the outcome for
            // deliver.
            if (WorkToken.this.detached.get() || WorkToken.this.cancelled.get() || callback == null) {
                return;
            }
            callback.handleFailure(e, WorkToken.this);
            callback = null;
        });
    }

    public void detach() {
        if (this.detached.get()) {
            return;
        }
        this.detached.set(true);
    }

    public void succeed() {
        this.succeeded = true;
        this.done = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (WorkToken.this.detached.get() || WorkToken.this.cancelled.get() || callback == null) {
                return;
            }
            callback.handleSuccess(WorkToken.this);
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
        if (this.succeeded) {
            this.callback.handleSuccess(this);
        } else {
            this.callback.handleFailure(this.result, this);
        }
        this.callback = null;
    }
}
