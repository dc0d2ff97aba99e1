/*
 * Checks the confirmation link mailed after registration. The setup registers a new driver over
 * HTTP and keeps the mailed link as a VIEW intent. One test shows that the manifest routes the
 * link to the completion screen, that confirming signs the driver in, and that the next step
 * reaches the main screen through the post-login screen. The other test shows that a link used
 * once leads to the invalid-link page.
 */
package com.lantalio.connectedcar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lantalio.connectedcar.TestApp;
import com.lantalio.connectedcar.api.models.ApiUserData;
import com.lantalio.connectedcar.api.service.AccountService;
import com.lantalio.connectedcar.data.models.Session;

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
public class RegistrationCompletionActivityTest {

    /**
     * VIEW intent for the confirmation link, built anew before each test and opened by both tests.
     */
    private Intent link;

    /** A registration the server accepted: its mail holds the confirmation link. */
    @Before
    public void registerAtTheServer() throws Exception {
        // Reset first, so the registration mail is the only one and sits at index 0 of the outbox.
        StubServer.reset();
        ApiUserData user = new ApiUserData();
        user.emailAddress = "new.driver@example.org";
        user.membershipNumber = "300100200";
        user.postcode = "1012CD";
        user.password = "Secret99";
        // Registers through the API without the UI; Retrofit requires a base URL that ends in a
        // slash, hence the added "/".
        new Retrofit.Builder().baseUrl(StubServer.baseUrl() + "/").addConverterFactory(MoshiConverterFactory.create())
                .build().create(AccountService.class).register(user).execute();
        link = new Intent(Intent.ACTION_VIEW, Uri.parse(StubServer.outbox().get(0).link));
    }

    @Test
    public void theMailsLinkConfirmsTheAccountAndLeadsToTheMainScreen() throws InterruptedException {
        // resolveActivity goes through the manifest's intent filters, proving the system would
        // open this screen for the link.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RegistrationCompletionActivity.class.getName(), target.activityInfo.name);

        RegistrationCompletionActivity completion = Robolectric.buildActivity(RegistrationCompletionActivity.class, link).setup().get();
        // The success page's next button appears only after the confirmation call has succeeded.
        TestApp.idleUntil(() -> completion.findViewById(R.id.registration_confirmation_success_next_button) != null);
        // The driver created by the setup's registration is the stub server's DRV-1002, now the
        // signed-in session.
        assertEquals("DRV-1002", Session.getCurrentSession().getDriverId());

        completion.findViewById(R.id.registration_confirmation_success_next_button).performClick();
        Intent postflight = shadowOf(completion).getNextStartedActivity();
        assertEquals(LoginDonglePostflightActivity.class.getName(), postflight.getComponent().getClassName());
        LoginDonglePostflightActivity confirm = Robolectric.buildActivity(LoginDonglePostflightActivity.class, postflight).setup().get();
        // One-slot array so the lambda can hand back the intent it consumes; locals captured by a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        TestApp.idleUntil(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        // The post-login screen starts its next step with the main-screen intent carried in the
        // "next-intent" extra.
        Intent main = next[0].getParcelableExtra("next-intent");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(Session.getCurrentSession().hasConfirmedDetails);
    }

    @Test
    public void aUsedLinkShowsTheInvalidLinkPage() throws InterruptedException {
        // The first opening uses up the link, and its success page is awaited so the confirmation
        // has happened.
        RegistrationCompletionActivity first = Robolectric.buildActivity(RegistrationCompletionActivity.class, link).setup().get();
        TestApp.idleUntil(() -> first.findViewById(R.id.registration_confirmation_success_next_button) != null);

        RegistrationCompletionActivity again = Robolectric.buildActivity(RegistrationCompletionActivity.class, link).setup().get();
        // The second opening has to wait for the loaded layout to become visible, because it is
        // only shown once the refusal has come back.
        TestApp.idleUntil(() -> {
            View page = again.findViewById(R.id.registration_confirmation_progress_loaded_layout);
            return page != null && page.isShown();
        });
        assertEquals(again.getString(R.string.error_invalid_grant_verification_title),
                ((TextView) again.findViewById(R.id.registration_confirmation_progress_title)).getText().toString());
    }
}
