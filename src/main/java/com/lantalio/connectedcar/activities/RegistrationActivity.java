package com.lantalio.connectedcar.activities;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.lantalio.connectedcar.api.models.ApiUserData;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.registration.RegistrationCheckEmailFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationFormFragment;
import com.lantalio.connectedcar.fragments.registration.RegistrationFormListener;
import com.lantalio.connectedcar.fragments.registration.RegistrationProgressFragment;

import nl.anwb.android.connectedcar.R;

/**
 * Hosts the registration flow: the form, its progress screen, and the "check your e-mail" screen.
 * Started with the extra INTENT_FROM_LOGIN_PROCESS (an e-mail address) for an account that is
 * registered but not yet confirmed, it shows the "check your e-mail" screen for that address.
 */
public class RegistrationActivity extends AbstractRootAppCompatActivity implements RegistrationFormListener {

    private boolean isPaused;
    /**
     * A failure reported while paused is replayed on resume, when transactions are allowed again.
     */
    @Nullable private Runnable pendingOperationOnResume;
    /**
     * The address of the last submitted registration, shown on the "check your e-mail" screen.
     */
    private String emailAddress;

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
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // A recreated activity keeps the fragments the manager restored.
        if (savedInstanceState != null) {
            return;
        }

        String unconfirmedEmail = getIntent().getStringExtra("INTENT_FROM_LOGIN_PROCESS");
        if (unconfirmedEmail != null) {
            emailAddress = unconfirmedEmail;
            showRegistrationConfirmation();
        } else {
            getFragmentManager()
                    .beginTransaction()
                    .replace(re.notifica.R.id.container, RegistrationFormFragment.newInstance(this), "FRAGMENT_TAG_REGISTRATION_FORM")
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        if (pendingOperationOnResume != null) {
            Runnable operation = pendingOperationOnResume;
            pendingOperationOnResume = null;
            operation.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up pops the progress screen back to the form; on the form it closes the activity.
        if (item.getItemId() == android.R.id.home) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateNavigationDetails(@Nullable String title) {
        setNavTitleText(title);
    }

    @Override
    public void updateNavigationVisibility(boolean animated, boolean navigationVisible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setShowHideAnimationEnabled(animated);
        if (navigationVisible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * Offline, only an alert is shown. Otherwise the progress screen goes on the back stack, so
     * going back returns to the filled-in form.
     */
    @Override
    public void submitRegistration(@NonNull ApiUserData apiUserData) {
        if (!isNetworkAvailable()) {
            showErrorAlertWithMessage(getResources().getString(R.string.error_network, "Motorclub"));
            return;
        }

        emailAddress = apiUserData.emailAddress;
        RegistrationProgressFragment progressFragment = RegistrationProgressFragment.create(this);
        getFragmentManager()
                .beginTransaction()
                .replace(re.notifica.R.id.container, progressFragment, "FRAGMENT_TAG_REGISTRATION_PROGRESS")
                .addToBackStack("FRAGMENT_TAG_REGISTRATION_PROGRESS")
                .commit();

        progressFragment.setSubscription(authenticationManager.register(apiUserData, progressFragment));
    }

    @Override
    public void handleSubmissionFailed() {
        if (isPaused) {
            pendingOperationOnResume = this::handleSubmissionFailed;
            return;
        }

        // Back to the form before the error is shown.
        getFragmentManager().popBackStack();
        showErrorAlertWithMessage(getResources().getString(R.string.error_unknown, "Motorclub"));
    }

    /**
     * Replaces the whole flow, so back leaves the activity instead of returning to the form.
     */
    @Override
    public void showRegistrationConfirmation() {
        if (isPaused) {
            pendingOperationOnResume = this::showRegistrationConfirmation;
            return;
        }

        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager()
                .beginTransaction()
                .replace(re.notifica.R.id.container, RegistrationCheckEmailFragment.newInstance(emailAddress, this), "FRAGMENT_TAG_REGISTRATION_CHECK_EMAIL")
                .commit();
    }

    private void showErrorAlertWithMessage(String errorMessage) {
        new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setNeutralButton(errorAlertOKButtonText, null)
                .show();
    }
}
