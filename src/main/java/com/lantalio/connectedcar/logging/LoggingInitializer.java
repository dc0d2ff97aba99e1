package com.lantalio.connectedcar.logging;

import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.core.ConnectedCarApplication;

import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Turns on logging: Timber output goes to logcat, and every API call made through the service
 * factory is logged with its status code.
 */
public final class LoggingInitializer {

    private LoggingInitializer() {
    }

    public static void initLogging(ConnectedCarApplication application, ApiServiceFactory apiClient) {
        // The application may be created more than once in one process (tests), so the tree is
        // planted only once.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        apiClient.addInterceptor(chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            Timber.d("%s %s -> %d", request.method(), request.url(), response.code());
            return response;
        });
    }
}
