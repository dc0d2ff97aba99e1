/*
 * Checks push registration end to end against the stub server. Once a signed-in member's app has
 * started, the push device id kept in Settings must match the one the push library stores in its
 * own preferences. The library's user id must equal the hash that the server's encrypt endpoint
 * returns for the member's access token. Signing out through an injected main screen must then
 * remove the device id from those preferences.
 */
package com.lantalio.connectedcar.helpers.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificareIntentReceiverTest {

    /** The main screen's injected fields, as the app fills them. */
    private static class MainScreen extends MainActivity {
        /**
         * Gives the test the AuthenticationManager that the component's inject call puts into the
         * activity; it is unset until inject has run on the instance.
         */
        AuthenticationManager authenticationManager() {
            return authenticationManager;
        }
    }

    @Before
    public void setUp() {
        // Resets the stub server so that no member, token or data from an earlier test is left
        // over.
        StubServer.reset();
    }

    @Test
    public void theDeviceRegistersWithTheMembersHashAndSignOutUnregistersIt() throws Exception {
        Session session = TestApp.signedInMember();
        Context app = ConnectedCarApplication.getAppContext();
        Settings settings = new Settings(app);
        // The push service gets ready once the app's start has run; the device then registers.
        TestApp.idleUntil(() -> settings.getPushNotificationDeviceId() != null);

        // Reads the push library's own stored values, so the test checks what the library holds
        // and not only what the app's Settings say.
        SharedPreferences pushService = app.getSharedPreferences("re.notifica", Context.MODE_PRIVATE);
        assertEquals(settings.getPushNotificationDeviceId(), pushService.getString("deviceId", null));
        // Fetches the member's hash from the stub server with the session's bearer token; the
        // userId registered with the push service must be exactly this value.
        String hash = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url(StubServer.baseUrl() + "/encrypter/encrypt").header("Authorization", "Bearer " + session.accessToken)
                .build()).execute().body().string()).getString("hash");
        assertEquals(hash, pushService.getString("userId", null));

        MainScreen screen = new MainScreen();
        // The cast picks the inject overload for AbstractRootAppCompatActivity, which fills the
        // screen's injected fields.
        ConnectedCarApplication.getInstance().getComponent().inject((AbstractRootAppCompatActivity) screen);
        // A one-element array because the callback lambda can only capture an effectively final
        // local.
        boolean[] signedOut = new boolean[1];
        screen.authenticationManager().signOut(() -> signedOut[0] = true);
        // signOut reports back through its callback, so the test runs pending work until the flag
        // is set.
        TestApp.idleUntil(() -> signedOut[0]);
        assertNull(pushService.getString("deviceId", null));
    }
}
