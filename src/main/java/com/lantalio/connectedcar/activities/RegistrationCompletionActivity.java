package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.data.maps.VerificationUriParser;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationListener;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationProgressFragment;
import com.lantalio.connectedcar.fragments.registrationconfirmation.RegistrationConfirmationSuccessFragment;

import nl.anwb.android.connectedcar.R;

/**
 * Opened from the link in the confirmation e-mail. The link's verification_token is sent as a
 * token request; success shows the "registration complete" screen, whose next button confirms the
 * car and device as after a login. A link without a token closes the screen at once.
 */
public class RegistrationCompletionActivity extends AbstractRootAppCompatActivity implements RegistrationConfirmationListener {

    protected VerificationUriParser uriParser;

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    /**
     * A new link delivered to the running activity starts a new verification.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        ApiTokenRequest tokenRequest = uriParser.toTokenRequest(intent.getData());
        if (tokenRequest == null) {
            finish();
            return;
        }

        RegistrationConfirmationProgressFragment progressFragment = RegistrationConfirmationProgressFragment.newInstance(this);
        getFragmentManager()
                .beginTransaction()
                .replace(re.notifica.R.id.container, progressFragment, "FRAGMENT_TAG_REGISTRATION_CONFIRMATION_PROGRESS")
                .commit();

        progressFragment.setResultHandle(authenticationManager.verifyToken(tokenRequest, progressFragment));
    }

    @Override
    public void updateNavigationTitle(String title) {
        setNavTitleText(title);
    }

    @Override
    public void updateNavigationVisibility(boolean navigationVisible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (navigationVisible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void finishLogin(@NonNull AuthenticationManager.AuthenticationResult authenticationResult) {
        getFragmentManager()
                .beginTransaction()
                .replace(re.notifica.R.id.container, RegistrationConfirmationSuccessFragment.newInstance(this), "FRAGMENT_TAG_REGISTRATION_CONFIRMATION_SUCCESS")
                .commit();
    }

    /**
     * The new session goes through the same car and device confirmation as a login, which then
     * opens the main screen in a cleared task.
     */
    @Override
    public void showMainContent() {
        startActivity(new Intent(this, LoginDonglePostflightActivity.class));
        finish();
    }

    /**
     * Leaves a failed confirmation for the start of onboarding, where the user can sign in.
     */
    @Override
    public void doneClicked() {
        Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
        onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(onboardingIntent);
    }
}
