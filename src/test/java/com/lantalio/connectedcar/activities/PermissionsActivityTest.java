/*
 * Follows the permissions screen that comes after a login's car is confirmed. The test grants
 * location through a request result delivered by hand and turns SMS alerts on, both on the server
 * and in local Settings. Continuing then leads to the main screen. Each step waits for the
 * previous one, because the continue button only shows after the SMS answer.
 */
package com.lantalio.connectedcar.activities;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.Settings;

import java.util.List;
import java.util.Map;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    @Before
    public void setUp() {
        StubServer.reset();
    }

    @Test
    public void afterTheCarIsConfirmedLocationIsAskedAndSmsAlertsTurnedOnBeforeTheMainScreen() throws Exception {
        TestApp.signedInMember();
        LoginDonglePostflightActivity postflight = Robolectric.buildActivity(LoginDonglePostflightActivity.class).setup().get();
        TestApp.idleUntil(() -> shadowOf(postflight).peekNextStartedActivity() != null);
        Intent next = shadowOf(postflight).getNextStartedActivity();
        // With a stored session the postflight screen goes straight on to the permissions screen.
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());

        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();
        Button location = permissions.findViewById(R.id.action);
        location.performClick();
        // The button starts the system permission request, which Robolectric does not answer by
        // itself.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(permissions).getNextStartedActivityForResult().intent.getAction());
        // The system asks and the user allows.
        String[] asked = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
        shadowOf(permissions.getApplication()).grantPermissions(asked);
        // The permissions are granted first, and then the result is handed to the fragment tagged
        // "permission-fragment" as if the system had replied.
        permissions.getFragmentManager().findFragmentByTag("permission-fragment")
                .onRequestPermissionsResult(2934, asked, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // The location button's text changes to the granted label.
        assertEquals(permissions.getString(R.string.permissions_location_granted), location.getText().toString());

        Button continueButton = permissions.findViewById(R.id.continue_button);
        // The member has not answered the SMS alert question yet, so it is asked here too.
        Button smsAlerts = permissions.findViewById(R.id.action_sms_alert);
        assertTrue(smsAlerts.isShown());
        // Pending main-looper work runs before the SMS button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        smsAlerts.performClick();
        // The continue button appears only after the SMS question is answered and the server call
        // returns.
        TestApp.idleUntil(continueButton::isShown);
        boolean[] smsOnServer = new boolean[1];
        // Reads the first member's flag from the server; the array lets the lambda pass the value
        // out.
        StubServer.edit(data -> smsOnServer[0] = Boolean.TRUE.equals(
                ((Map<?, ?>) ((List<?>) data.get("members")).get(0)).get("smsAlertsEnabled")));
        assertTrue(smsOnServer[0]);
        assertEquals(Settings.SmsAlert.On, new Settings(permissions).getSmsAlert());

        continueButton.performClick();
        // Continuing opens the main screen, which the test waits for.
        TestApp.idleUntil(() -> shadowOf(permissions).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(permissions).getNextStartedActivity().getComponent().getClassName());
    }
}
