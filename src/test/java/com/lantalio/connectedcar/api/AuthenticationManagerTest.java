package com.lantalio.connectedcar.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Logs in with the AuthenticationManager that the login screen gets from the app's object graph,
 * against the replacement of the REST server (seed member member@example.com).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationManagerTest {

    /** The login screen's injected fields, as the app fills them. */
    private static class LoginScreen extends LoginActivity {
        AuthenticationManager authenticationManager() {
            return authenticationManager;
        }
    }

    private final Object[] outcome = new Object[2];

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @Test
    public void loginStoresASessionWithTheAccountsIds() throws InterruptedException {
        login("member@example.com", "Drive2024");

        AuthenticationManager.AuthenticationResult result = (AuthenticationManager.AuthenticationResult) outcome[0];
        Session session = Session.getCurrentSession();
        assertEquals(session.getId(), result.session.getId());
        assertEquals("DRV-1001", session.getDriverId());
        assertEquals("VEH-1001", session.getVehicleId());
        assertEquals("DEV-1001", session.getDeviceId());
        assertEquals("CC0012345", session.getDeviceSerialNo());
        assertEquals("Blue Golf", result.vehicle.name);
    }

    @Test
    public void wrongPasswordFailsWithTheOAuthError() throws InterruptedException {
        login("member@example.com", "Drive2025");

        ErrorInformation error = (ErrorInformation) outcome[1];
        assertEquals("invalid_grant", error.getError());
        assertEquals("The e-mail address or password is incorrect", error.getErrorDescription());
        assertNull(Session.getCurrentSession());
    }

    private void login(String username, String password) throws InterruptedException {
        LoginScreen screen = new LoginScreen();
        ConnectedCarApplication.getInstance().getComponent().inject((AbstractRootAppCompatActivity) screen);

        ApiTokenRequest request = new ApiTokenRequest();
        request.grantType = ApiTokenRequest.GrantTypeEnum.password.toString();
        request.username = username;
        request.password = password;
        screen.authenticationManager().login(request, new ResultCallback2<AuthenticationManager.AuthenticationResult, ErrorInformation>() {
            @Override
            public void handleSuccess(AuthenticationManager.AuthenticationResult result, ResultToken token) {
                outcome[0] = result;
            }

            @Override
            public void handleFailure(ErrorInformation error, ResultToken token) {
                outcome[1] = error == null ? new ErrorInformation(null, null) : error;
            }
        });
        // The calls run on background threads; their result is posted to the main looper.
        for (int i = 0; i < 300 && outcome[0] == null && outcome[1] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
