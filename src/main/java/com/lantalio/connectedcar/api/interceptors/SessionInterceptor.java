package com.lantalio.connectedcar.api.interceptors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.data.models.Session;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Attaches the access token of the current session as a Bearer header. The session is read for
 * every request, so a token stored by a refresh is used from the next request on. Without a
 * session or token the request goes out unchanged.
 */
public class SessionInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Session session = Session.getCurrentSession();
        if (session != null && !TextUtils.isEmpty(session.accessToken)) {
            request = request.newBuilder()
                    .header("Authorization", "Bearer " + session.accessToken)
                    .build();
        }
        return chain.proceed(request);
    }
}
