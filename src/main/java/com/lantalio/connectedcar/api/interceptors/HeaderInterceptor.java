package com.lantalio.connectedcar.api.interceptors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client id header to every request. The id comes from the second word of the chosen
 * "pref_url" value; while it is null or empty, requests go out without the header.
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Static, so a value set from the settings screen reaches every client already built.
     */
    @Nullable
    private static volatile String clientId;

    public static void setClientId(@Nullable String id) {
        clientId = id;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final String id = clientId;
        Request request = chain.request();
        if (id != null && !id.isEmpty()) {
            request = request.newBuilder().header("X-Client-Id", id).build();
        }
        return chain.proceed(request);
    }
}
