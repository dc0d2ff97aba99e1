/*
 * Runs a Runnable off the calling thread, on AsyncTask's shared thread pool.
 */
package com.lantalio.connectedcar.core;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class ParallelAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public static void executeInBackground(Runnable runnable) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                runnable.run();
                return null;
            }
        };

        // The pool executor lets several calls run at once, instead of queuing them one behind
        // another as plain execute does.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
