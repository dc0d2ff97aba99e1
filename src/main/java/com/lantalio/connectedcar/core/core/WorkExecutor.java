/*
 * Starts a task on AsyncTask's shared thread pool and returns its token at once, so the caller can
 * cancel, detach or later deliver while the task runs. Each of the three overloads pairs a new
 * token with the given callback and passes that token to the task.
 */
package com.lantalio.connectedcar.core.core;

import android.os.AsyncTask;

public class WorkExecutor {
    public <E> WorkToken execute(WorkTask<E> workTask, WorkCallback<E> workCallback) {
        final WorkToken workToken = new WorkToken(workCallback);
        // The task runs on a pool thread and must itself call succeed or fail on the token;
        // returning without either leaves the callback uncalled.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voidArr) {
                workTask.run(workToken);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return workToken;
    }

    public <S, E> DataResultToken<S, E> execute(DataResultTask<S, E> dataResultTask, DataResultCallback<S, E> dataResultCallback) {
        final DataResultToken<S, E> dataResultToken = new DataResultToken<>(dataResultCallback);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voidArr) {
                dataResultTask.execute(dataResultToken);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return dataResultToken;
    }

    public <S, E> ResultToken<S, E> execute(ResultTask<S, E> resultTask, ResultCallback2<S, E> resultCallback2) {
        final ResultToken<S, E> resultToken = new ResultToken<>(resultCallback2);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voidArr) {
                resultTask.execute(resultToken);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return resultToken;
    }
}
