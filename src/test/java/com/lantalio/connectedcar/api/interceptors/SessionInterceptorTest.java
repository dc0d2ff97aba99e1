/*
 * Tests SessionInterceptor inside an OkHttp client whose second interceptor answers every request
 * itself, echoing the Authorization header as the body. With no session there is no header. After
 * two saved sessions the newer one's token is sent as a Bearer value. After that row's token is
 * changed and saved, the next request carries the new token, so the header matches the stored row
 * at the time of the request.
 */
package com.lantalio.connectedcar.api.interceptors;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.lantalio.connectedcar.data.DatabaseContentProvider;
import com.lantalio.connectedcar.data.models.Session;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionInterceptorTest {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new SessionInterceptor())
            // Answers in place of the server and hands back the header the request carried.
            .addInterceptor(chain -> new Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(null, String.valueOf(chain.request().header("Authorization"))))
                    .build())
            .build();

    @Before
    public void openDatabase() {
        // Opens the database with the app's own configuration before each test and disposes it
        // afterwards, so ActiveAndroid is not left set up between tests.
        ActiveAndroid.initialize(DatabaseContentProvider.buildConfiguration(RuntimeEnvironment.getApplication()), false);
    }

    @After
    public void closeDatabase() {
        ActiveAndroid.dispose();
    }

    @Test
    public void sendsTheTokenOfTheNewestSessionAsStoredNow() throws IOException {
        assertEquals("null", authorizationSent());

        saveSession("token-of-older-login");
        // Saved second, this row is the newer session, and its token is the one the interceptor
        // must send.
        Session current = saveSession("token-of-last-login");
        assertEquals("Bearer token-of-last-login", authorizationSent());

        // A refresh stores new tokens on the same row; the next request carries them.
        current.accessToken = "refreshed-token";
        current.save();
        assertEquals("Bearer refreshed-token", authorizationSent());
    }

    private Session saveSession(String accessToken) {
        Session session = new Session();
        session.accessToken = accessToken;
        session.refreshToken = "refresh";
        session.save();
        return session;
    }

    private String authorizationSent() throws IOException {
        // try-with-resources closes the response once its body has been read.
        try (Response response = client.newCall(new Request.Builder().url("http://api.test/v3/user").build()).execute()) {
            return response.body().string();
        }
    }
}
