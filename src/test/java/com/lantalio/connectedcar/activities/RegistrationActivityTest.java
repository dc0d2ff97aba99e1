/*
 * Covers the registration form opened from onboarding. A valid submission swaps the form for the
 * check-email fragment, which shows the typed address, and the stub server's outbox gets a mail to
 * that address. Server refusals instead show an error layout whose title and buttons depend on the
 * reason. The helpers open the form through the onboarding button's real intent, fill its six
 * fields (address and password each typed twice), and submit and wait for the error layout.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.fragments.registration.RegistrationCheckEmailFragment;

import nl.anwb.android.connectedcar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Before
    public void resetServer() {
        // Empties the outbox and restores the seeded members, so index 0 of the outbox below is
        // this test's mail.
        StubServer.reset();
    }

    @Test
    public void registeringFromOnboardingAsksToCheckTheMailThatTheServerSent() throws InterruptedException {
        RegistrationActivity registration = openFromOnboarding();
        // The postcode is typed with a space here, unlike the other tests, and the submission is
        // still accepted.
        fill(registration, "new.driver@example.org", "300100200", "1012 CD", "Secret99");
        View submit = registration.findViewById(R.id.registration_submit_button);
        assertTrue(submit.isShown());

        submit.performClick();
        // The fragment can be found by its tag before its view is attached, so the address text
        // view is awaited too.
        TestApp.idleUntil(() -> registration.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_REGISTRATION_CHECK_EMAIL") != null
                && registration.findViewById(R.id.register_check_email_address_text) != null);

        assertTrue(registration.getFragmentManager().findFragmentByTag("FRAGMENT_TAG_REGISTRATION_CHECK_EMAIL") instanceof RegistrationCheckEmailFragment);
        assertEquals("new.driver@example.org", ((TextView) registration.findViewById(R.id.register_check_email_address_text)).getText().toString());
        assertEquals("new.driver@example.org", StubServer.outbox().get(0).to);
        registration.findViewById(R.id.register_check_email_done_button).performClick();
        // The done button closes registration straight away, with no server call to wait for.
        assertTrue(registration.isFinishing());
    }

    @Test
    public void serverRefusalsShowTheirScreensWithTheirButtons() throws InterruptedException {
        RegistrationActivity registration = openFromOnboarding();
        // Unlike 300100200, this membership number is refused with the membership-not-found error.
        fill(registration, "new.driver@example.org", "300999999", "1012CD", "Secret99");
        submitAndAwaitRefusal(registration);
        assertEquals(registration.getString(R.string.error_registration_membership_not_found_title), errorTitle(registration));
        // The error screen keeps the action bar, so the member can still navigate away.
        assertTrue(registration.getSupportActionBar().isShowing());
        assertEquals(registration.getString(R.string.error_go_back_button),
                ((Button) registration.findViewById(R.id.register_button_action_1)).getText().toString());
        // This refusal offers only the go-back button; the second action stays hidden.
        assertFalse(registration.findViewById(R.id.register_button_action_2).isShown());

        // A fresh screen is opened because the first one now shows its error layout instead of the
        // form.
        RegistrationActivity again = openFromOnboarding();
        fill(again, "member@example.com", "300100200", "1012CD", "Secret99");
        submitAndAwaitRefusal(again);
        assertEquals(again.getString(R.string.error_register_account_already_exists_title), errorTitle(again));
        assertEquals(again.getString(R.string.error_sign_in_button),
                ((Button) again.findViewById(R.id.register_button_action_1)).getText().toString());

        // The second action leads to password reset, and it asks for the reset form rather than
        // another starting screen.
        again.findViewById(R.id.register_button_action_2).performClick();
        Intent reset = shadowOf(again).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("form", reset.getStringExtra("initial-screen"));
    }

    /**
     * Waits until the error layout both exists and is shown, since it can sit hidden in the layout
     * until a refusal arrives.
     */
    private static void submitAndAwaitRefusal(RegistrationActivity registration) throws InterruptedException {
        registration.findViewById(R.id.registration_submit_button).performClick();
        TestApp.idleUntil(() -> {
            View error = registration.findViewById(R.id.register_error_layout);
            return error != null && error.isShown();
        });
    }

    private static String errorTitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.register_error_title_text)).getText().toString();
    }

    /**
     * Goes through the onboarding button, so the registration screen gets exactly the intent,
     * extras included, that onboarding builds.
     */
    private static RegistrationActivity openFromOnboarding() {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.findViewById(R.id.onboarding_register_button).performClick();
        Intent intent = shadowOf(onboarding).getNextStartedActivity();
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    /**
     * Fills each confirm field with the same value as its partner, so the form's matching checks
     * pass and only the server decides.
     */
    private static void fill(Activity form, String email, String membershipNumber, String postcode, String password) {
        ((EditText) form.findViewById(R.id.registration_email_field)).setText(email);
        ((EditText) form.findViewById(R.id.registration_confirm_email_field)).setText(email);
        ((EditText) form.findViewById(R.id.registration_membership_no_field)).setText(membershipNumber);
        ((EditText) form.findViewById(R.id.registration_postcode_field)).setText(postcode);
        ((EditText) form.findViewById(R.id.registration_password_field)).setText(password);
        ((EditText) form.findViewById(R.id.registration_confirm_password_field)).setText(password);
    }
}
