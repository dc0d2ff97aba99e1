/*
 * Tests the login form: the form after recreation, a successful sign-in, and two kinds of failure.
 * setUp adds a member with a known e-mail address, password and driver id. openLogin reaches the
 * form the way a new user does, through onboarding. After a successful sign-in the session, the
 * vehicle and the SMS alert setting are read back from local storage.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.reset();
        // This member's data supplies the DEV-1002 device, serial number and VEH-1002 vehicle
        // checked below.
        StubServer.addMember("yaris@example.com", "Yaris2019", "DRV-1002");
    }

    /** Onboarding, then the login form as a new user meets it. */
    private LoginActivity openLogin() throws InterruptedException {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, TestApp.launch()).setup().get();
        onboarding.findViewById(R.id.onboarding_sign_in_button).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(onboarding).getNextStartedActivity()).setup().get();
    }

    /**
     * Setting the text of both fields is what enables or disables the sign-in button.
     */
    private static void type(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.login_username_field)).setText(username);
        ((EditText) login.findViewById(R.id.login_password_field)).setText(password);
    }

    @Test
    public void theFormStillWorksAfterTheScreenTurns() {
        // recreate() rebuilds the activity as after a configuration change, and the form must
        // still react to typing afterwards.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        type(login, "yaris@example.com", "Yaris2019");
        assertTrue(login.findViewById(R.id.login_sign_in_button).isEnabled());
    }

    @Test
    public void memberSignsInAndTheSessionIsStored() throws Exception {
        LoginActivity login = openLogin();
        Button signIn = login.findViewById(R.id.login_sign_in_button);
        // With an empty password the sign-in button stays disabled.
        type(login, "yaris@example.com", "");
        assertFalse(signIn.isEnabled());

        type(login, "yaris@example.com", "Yaris2019");
        signIn.performClick();
        // The sign-in runs asynchronously; the test waits until the next screen has been started.
        TestApp.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(LoginDonglePostflightActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The progress fragment is still showing when the postflight screen starts.
        assertTrue(login.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_LOGIN_PROGRESS").isVisible());
        Session session = Session.getCurrentSession();
        assertEquals("DRV-1002", session.getDriverId());
        assertEquals("DEV-1002", session.getDeviceId());
        assertEquals("CC0067890", session.getDeviceSerialNo());
        // The details stay unconfirmed until the postflight screen confirms the car.
        assertFalse(session.hasConfirmedDetails);
        // The member's car is saved to the local database under its server id.
        Vehicle vehicle = new Select().from(Vehicle.class).where("vehicleId = ?", "VEH-1002").executeSingle();
        assertEquals("XY-456-Z", vehicle.licensePlate);
        // The SMS-alert status from the server is stored after the login.
        Settings settings = new Settings(login);
        TestApp.idleUntil(() -> settings.getSmsAlert() == Settings.SmsAlert.Off);
        assertEquals(Settings.SmsAlert.Off, settings.getSmsAlert());
    }

    @Test
    public void failedSignInShowsWhyAndKeepsTheForm() throws Exception {
        LoginActivity login = openLogin();
        // The password differs from the stored "Yaris2019", so the server rejects the sign-in.
        type(login, "yaris@example.com", "Yaris2020");
        login.findViewById(R.id.login_sign_in_button).performClick();
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The e-mail address or password is incorrect",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(login.findViewById(R.id.login_username_field).isShown());
        // A rejected sign-in stores no session.
        assertNull(Session.getCurrentSession());

        // Offline, nothing is sent and the network error shows.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.login_sign_in_button).performClick();
        // Without a network the app shows the network error toast, formatted with "MotorClub".
        assertEquals(login.getString(R.string.error_network, "MotorClub"), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_username_field).isShown());
    }
}
