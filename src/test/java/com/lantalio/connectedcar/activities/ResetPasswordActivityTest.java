/*
 * Covers password reset from both ends: the forgot-password button on the login form, and the link
 * in the mailed reset message. The server field talks to the same stub server directly, to
 * register addresses, request reset mails and check logins outside the UI. The tests check that
 * the mail is sent and that an unconfirmed address goes to registration. They also check the
 * password rule, that the new password works and that the member stays signed in at the next
 * start, the form after recreation, and the invalid and expired pages with their buttons.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;
import com.lantalio.connectedcar.api.models.ApiUserData;
import com.lantalio.connectedcar.api.service.AccountService;
import com.lantalio.connectedcar.data.models.Session;

import java.util.Arrays;
import java.util.HashSet;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    private final AccountService server = new Retrofit.Builder().baseUrl(StubServer.start() + "/")
            .addConverterFactory(MoshiConverterFactory.create()).build().create(AccountService.class);

    @Before
    public void resetServer() {
        // Restores the seeded members and empties the outbox, so outbox index 0 is this test's
        // mail.
        StubServer.reset();
    }

    @Test
    public void forgotPasswordOnTheLoginFormMailsAResetLink() throws InterruptedException {
        // The login form hands its typed username to the reset screen, which is why submit is
        // enabled without typing again.
        ResetPasswordActivity reset = openFromLogin("member@example.com");
        Button submit = reset.findViewById(R.id.reset_password_submit_button);
        assertTrue(submit.isEnabled());

        submit.performClick();
        TestApp.idleUntil(() -> isShown(reset, R.id.reset_password_done_button));
        assertEquals("member@example.com", text(reset, R.id.reset_password_done_body_email));
        // The reset mail reaches the stub server's outbox, addressed to the member.
        assertEquals("member@example.com", StubServer.outbox().get(0).to);
    }

    @Test
    public void anUnconfirmedAddressIsSentToRegistration() throws Exception {
        ApiUserData user = new ApiUserData();
        user.emailAddress = "new.driver@example.org";
        user.membershipNumber = "300100200";
        user.postcode = "1012CD";
        user.password = "Secret99";
        // Registered but never confirmed, so this address counts as unconfirmed when a reset is
        // asked for.
        server.register(user).execute();

        ResetPasswordActivity reset = openFromLogin("new.driver@example.org");
        reset.findViewById(R.id.reset_password_submit_button).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        TestApp.idleUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        Intent registration = shadowOf(reset).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        // The address travels to registration under the "INTENT_FROM_LOGIN_PROCESS" extra, and the
        // reset screen closes.
        assertEquals("new.driver@example.org", registration.getStringExtra("INTENT_FROM_LOGIN_PROCESS"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void theLinksNewPasswordSignsInAndStaysSignedInAtTheNextStart() throws Exception {
        ResetPasswordActivity reset = openLink(mailedLink());
        Button save = reset.findViewById(R.id.reset_password_update_submit_button);
        EditText password = reset.findViewById(R.id.reset_password_update_password_field);
        // An all-lowercase password leaves save disabled; the same password with a capital letter
        // enables it.
        password.setText("drive2025");
        assertFalse(save.isEnabled());

        password.setText("Drive2025");
        save.performClick();
        TestApp.idleUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        Intent postflight = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginDonglePostflightActivity.class.getName(), postflight.getComponent().getClassName());
        // Logging in over the API with the new password proves that the server stored it, apart
        // from what the app shows.
        assertTrue(server.login("password", "member@example.com", "Drive2025").execute().isSuccessful());

        // The post-login screen is run to see where it sends the member next.
        LoginDonglePostflightActivity confirm = Robolectric.buildActivity(LoginDonglePostflightActivity.class, postflight).setup().get();
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        Intent main = next[0].getParcelableExtra("next-intent");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Its dashboard loads, then starts the screens it offers once.
        shadowOf(TestApp.loaded(Robolectric.buildActivity(MainActivity.class, main).setup().get())).clearNextStartedActivities();

        // The next start keeps the member signed in.
        assertEquals(MainActivity.class.getName(), TestApp.launch().getComponent().getClassName());
        assertEquals("DRV-1001", Session.getCurrentSession().getDriverId());
    }

    @Test
    public void theLinksFormStillWorksAfterTheScreenTurns() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(mailedLink()));
        // recreate() destroys and rebuilds the screen as a rotation would; the link's form must
        // come back wired to its save button.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, view).setup().recreate().get();
        ((EditText) reset.findViewById(R.id.reset_password_update_password_field)).setText("Drive2025");
        assertTrue(reset.findViewById(R.id.reset_password_update_submit_button).isEnabled());
    }

    @Test
    public void anInvalidOrExpiredLinkShowsItsPage() throws Exception {
        // The server does not know this token, so the invalid-token page is shown with its
        // try-again button and a second action.
        ResetPasswordActivity unknown = openLink("https://app.roadside.example/resetpassword?reset_token=unknown");
        saveAndAwaitOutcome(unknown);
        assertEquals(unknown.getString(R.string.error_reset_password_update_token_invalid_title), text(unknown, R.id.reset_password_update_done_title));
        assertEquals(unknown.getString(R.string.reset_password_update_try_again_button_title), text(unknown, R.id.reset_password_update_button_1));
        assertTrue(isShown(unknown, R.id.reset_password_update_button_2));

        // A negative lifetime makes the next mailed token expired as soon as it is issued.
        StubServer.edit(data -> data.put("resetTokenSeconds", -1));
        ResetPasswordActivity expired = openLink(mailedLink());
        saveAndAwaitOutcome(expired);
        assertEquals(expired.getString(R.string.error_reset_password_update_token_expired_title), text(expired, R.id.reset_password_update_done_title));
        // The expired page's first button starts two activities; they are compared as a set
        // because their order is not checked.
        expired.findViewById(R.id.reset_password_update_button_1).performClick();
        // Login on top of onboarding, in a new task.
        assertEquals(new HashSet<>(Arrays.asList(OnboardingActivity.class.getName(), LoginActivity.class.getName())),
                new HashSet<>(Arrays.asList(shadowOf(expired).getNextStartedActivity().getComponent().getClassName(),
                        shadowOf(expired).getNextStartedActivity().getComponent().getClassName())));
    }

    /**
     * Types the username on a real login screen and follows its forgot-password intent, so the
     * extras are the login form's own.
     */
    private static ResetPasswordActivity openFromLogin(String username) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_field)).setText(username);
        login.findViewById(R.id.login_forgot_password_button).performClick();
        return Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private String mailedLink() throws Exception {
        ApiPasswordResetRequest request = new ApiPasswordResetRequest();
        request.emailAddress = "member@example.com";
        server.requestPasswordReset(request).execute();
        return StubServer.outbox().get(StubServer.outbox().size() - 1).link;
    }

    /** The mail's link as the system hands it over: to the screen that the manifest names. */
    private static ResetPasswordActivity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Fails early if the manifest routes the link anywhere but the reset screen.
        assertEquals(ResetPasswordActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        return Robolectric.buildActivity(ResetPasswordActivity.class, view).setup().get();
    }

    /**
     * Types a password the form accepts, so that the outcome depends only on the token, and waits
     * for the done layout that shows the result.
     */
    private static void saveAndAwaitOutcome(ResetPasswordActivity reset) throws InterruptedException {
        ((EditText) reset.findViewById(R.id.reset_password_update_password_field)).setText("Drive2025");
        reset.findViewById(R.id.reset_password_update_submit_button).performClick();
        TestApp.idleUntil(() -> isShown(reset, R.id.reset_password_update_loading_done_layout));
    }

    /**
     * findViewById gives null when the id is not in the current layout, which counts as not shown.
     */
    private static boolean isShown(ResetPasswordActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static String text(ResetPasswordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
