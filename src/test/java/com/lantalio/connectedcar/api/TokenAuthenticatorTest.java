/*
 * Exercises token expiry against the stub server. In one test every issued token becomes unknown
 * to the server, so the refresh fails and the session is dropped. A pull-to-refresh on the trips
 * tab then shows an unauthorized dialog whose neutral button starts onboarding and login. In the
 * other test the stored access token is replaced with a bad one, yet a user information query
 * still succeeds. A new access token is fetched with the unchanged refresh token and the call is
 * repeated.
 */
package com.lantalio.connectedcar.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.MainActivity;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.api.models.dto.DtoUserInformation;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.TripsFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {

    /** The user query as the login screen gets it from the app's object graph. */
    private static class Screen extends LoginActivity {
        /**
         * This LoginActivity subclass is created with new and never started. inject fills its
         * userQuery field from the application component, so the query is wired as the login
         * screen gets it.
         */
        UserInformationQuery userQuery() {
            ConnectedCarApplication.getInstance().getComponent().inject((LoginActivity) this);
            return userQuery;
        }
    }

    @Before
    public void setUp() {
        StubServer.reset();
        StubServer.addMember("yaris@example.com", "Yaris2019", "DRV-1002");
    }

    /**
     * Signs in the member added in setUp, with its vehicle and device ids, and returns the stored
     * session.
     */
    private static Session signedIn() throws Exception {
        return TestApp.signedIn("yaris@example.com", "Yaris2019", "DRV-1002", "VEH-1002", "DEV-1002");
    }

    @Test
    public void sessionTheServerNoLongerKnowsEndsInTheOfferToLogInAgain() throws Exception {
        signedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestApp.launch()).setup().get();
        // The server forgets every token it gave out, so the refresh is refused with invalid_grant.
        setUp();
        main.bottomNavigation.setCurrentItem(1);
        TestApp.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.main_container) instanceof TripsFragment);
        TripsFragment trips = (TripsFragment) main.getFragmentManager().findFragmentById(R.id.main_container);
        SwipeRefreshLayout list = trips.getView().findViewById(R.id.swipe_to_refresh_layout);
        // Waits until the app has dropped the session itself and the refresh layout is enabled
        // again, so the manual refresh runs after the first failed load has settled.
        TestApp.idleUntil(() -> Session.getCurrentSession() == null && list.isEnabled());
        // The user pulls the list down to refresh it.
        trips.onRefresh();
        // The expected text is the unauthorized-failure string formatted with a fixed name. The
        // dialog is found by comparing message text, not by its type alone.
        String offer = main.getString(R.string.error_unauthorized_failure, "ACME");
        AlertDialog[] dialog = new AlertDialog[1];
        // Several dialogs may be shown, so only an AlertDialog whose message matches is kept. The
        // one-element array carries it out of the lambda.
        TestApp.idleUntil(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView message = shown.findViewById(android.R.id.message);
                if (shown instanceof AlertDialog && message != null && offer.equals(message.getText().toString())) {
                    dialog[0] = (AlertDialog) shown;
                }
            }
            return dialog[0] != null;
        });

        assertNull(Session.getCurrentSession());
        dialog[0].getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Onboarding in a new task, with the login on top.
        Set<String> next = new HashSet<>();
        // Drains every recorded start, since the neutral button starts more than one activity.
        // Comparing sets means the order the starts were recorded in doesn't matter.
        for (Intent intent = shadowOf(main).getNextStartedActivity(); intent != null; intent = shadowOf(main).getNextStartedActivity()) {
            next.add(intent.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(OnboardingActivity.class.getName(), LoginActivity.class.getName())), next);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusedAccessTokenIsRefreshedAndTheCallRetried() throws Exception {
        // Gives the member a phone number, so a successful reply can be recognised by the value it
        // carries.
        StubServer.edit(data -> ((List<Map<String, Object>>) data.get("members")).stream()
                .filter(member -> member.get("emailAddress").equals("yaris@example.com")).findFirst().get()
                .put("phoneNumber", "0612345678"));
        Session session = signedIn();
        String refreshToken = session.refreshToken;
        // Only the access token is spoiled and saved; the refresh token stays valid for the
        // authenticator to use.
        session.accessToken = "no-longer-valid";
        session.save();

        // Success and failure both fill the same slot. A failure reason would make the cast below
        // throw ClassCastException instead of leaving the test waiting.
        Object[] outcome = new Object[1];
        new Screen().userQuery().fetchUserInformation(new ResultCallback2<DtoUserInformation, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(DtoUserInformation value, ResultToken resultToken) {
                outcome[0] = value;
            }

            @Override
            public void handleFailure(DataLoadFailureReason value, ResultToken resultToken) {
                outcome[0] = value;
            }
        });
        TestApp.idleUntil(() -> outcome[0] != null);

        assertEquals("0612345678", ((DtoUserInformation) outcome[0]).phoneNumber);
        Session stored = Session.getCurrentSession();
        // The stored access token must have been replaced, while the refresh token is reused
        // unchanged.
        assertNotEquals("no-longer-valid", stored.accessToken);
        assertEquals(refreshToken, stored.refreshToken);
    }
}
