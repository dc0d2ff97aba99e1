/*
 * Runs the password-reset flow in one fragment container. An intent either asks for the request
 * form, with an optional email, or carries a data URI with a reset token that opens the
 * new-password form. Form fragments call back through ResetPasswordHost to submit requests. The
 * activity then swaps in a progress fragment and hands it the handle returned by
 * AuthenticationManager, with that fragment also acting as the result callback. The
 * dongle-verification callbacks share one stored authentication result, and a failure that arrives
 * while the activity is paused is held until onResume.
 */
package com.lantalio.connectedcar.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.data.models.Session;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.authentication.DongleVerificationListener;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordFormFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordHost;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordProgressFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateFormFragment;
import com.lantalio.connectedcar.fragments.resetpassword.ResetPasswordUpdateProgressFragment;

import nl.anwb.android.connectedcar.R;

public class ResetPasswordActivity extends AbstractRootAppCompatActivity implements ResetPasswordHost, DongleVerificationListener {

    /**
     * Set in onPause and cleared in onResume. handleSubmissionFailed reads it so that it never
     * pops fragments or shows a dialog while the activity is in the background.
     */
    private boolean isPaused;
    /**
     * Holds at most one deferred operation; a later one overwrites an earlier one. It runs once in
     * onResume and is then cleared.
     */
    @Nullable private Runnable pendingOperationOnResume;

    /**
     * Built once by displayDonglePostflightAndVerify; while it is non-null, later calls there
     * return false. dongleVerificationPassed hands this same object to a new progress fragment.
     */
    private AuthenticationManager.AuthenticationResult result;

    /**
     * Filled by ResetPasswordActivity_ViewBinding from string resources.
     */
    @BindString(R.string.error_alert_ok_button_title)
    protected String errorOKButtonTitle;
    @BindString(R.string.dongle_postflight_nav_title)
    protected String donglePostflightNavTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setSupportActionBar(toolbar);
        configureNavigation();
        handleIntent(getIntent());
    }

    private void configureNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * The "form" extra takes priority, and when it is present any data URI is ignored. Otherwise a
     * data URI whose reset_token query parameter is "abc" opens the update form with token "abc".
     * With no data, or no reset_token, the container is left unchanged. Both form fragments use
     * the same tag, so a lookup by that tag finds whichever one is showing.
     */
    private void handleIntent(Intent intent) {
        String initialScreen = intent.getStringExtra("initial-screen");
        if ("form".equals(initialScreen)) {
            ResetPasswordFormFragment formFragment = ResetPasswordFormFragment.newInstance(intent.getStringExtra("email"), this);
            getFragmentManager()
                    .beginTransaction()
                    .replace(re.notifica.R.id.container, formFragment, "FRAGMENT_TAG_RESET_PASSWORD_FORM")
                    .commit();
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        String token = data.getQueryParameter("reset_token");
        if (token != null) {
            ResetPasswordUpdateFormFragment updateFormFragment = ResetPasswordUpdateFormFragment.newInstance(this, token);
            getFragmentManager()
                    .beginTransaction()
                    .replace(re.notifica.R.id.container, updateFormFragment, "FRAGMENT_TAG_RESET_PASSWORD_FORM")
                    .commit();
        }
    }

    /**
     * A new intent, such as a second reset link, reruns the same routing and replaces the
     * container's contents without adding a back-stack entry.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * isPaused must be false before the pending operation runs. Otherwise handleSubmissionFailed
     * would queue itself again, and the next line would then clear that new copy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        if (pendingOperationOnResume != null) {
            pendingOperationOnResume.run();
            pendingOperationOnResume = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Back is swallowed while an update progress fragment is present and reports isDone. In every
     * other case the default handling pops the progress entry that the submit methods pushed onto
     * the back stack.
     */
    @Override
    public void onBackPressed() {
        ResetPasswordUpdateProgressFragment progressFragment =
            (ResetPasswordUpdateProgressFragment) getFragmentManager().findFragmentByTag("FRAGMENT_TAG_RESET_PASSWORD_UPDATE_PROGRESS");
        if (progressFragment != null && progressFragment.isDone()) {
            ;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Up first pops a back-stack entry, for example returning from progress to the form, and only
     * finishes the activity when the stack is empty.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            else {
                ResetPasswordActivity.this.finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragments call this to set the title and to decide whether the action bar and the up arrow
     * are visible.
     */
    @Override
    public void updateNavigation(String title, boolean showBack, boolean showActionBar) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (showActionBar) {
            actionBar.show();
        } else {
            actionBar.hide();
        }

        setNavTitleText(title);
        actionBar.setDisplayHomeAsUpEnabled(showBack);
        actionBar.setDisplayShowHomeEnabled(showBack);
    }

    /**
     * A null request and a missing network both lead to the same network alert. The progress
     * fragment is put on the back stack so that back or up returns to the form. commit only
     * schedules the transaction, so the request handle and the email are set on the fragment
     * object before it is attached.
     */
    @Override
    public void submitResetRequest(ApiPasswordResetRequest request) {
        if (request == null || !isNetworkAvailable()) {
            showNetworkErrorAlert();
            return;
        }

        ResetPasswordProgressFragment progressFragment = ResetPasswordProgressFragment.newInstance(this);
        getFragmentManager()
            .beginTransaction()
            .replace(re.notifica.R.id.container, progressFragment, "FRAGMENT_TAG_RESET_PASSWORD_PROGRESS")
            .addToBackStack("FRAGMENT_TAG_RESET_PASSWORD_PROGRESS")
            .commit();

        // The progress fragment is passed as the callback for the reset call and also keeps the
        // returned handle.
        progressFragment.setPendingRequest(authenticationManager.requestPasswordReset(request, progressFragment));
        progressFragment.setEmailAddress(request.emailAddress);
    }

    /**
     * Follows the same pattern as submitResetRequest, except that the fragment also stores
     * tokenRequest. This lets it pass the request back to retryResetUpdateRequest.
     */
    @Override
    public void submitResetUpdateRequest(ApiTokenRequest tokenRequest) {
        if (tokenRequest == null || !isNetworkAvailable()) {
            showNetworkErrorAlert();
            return;
        }

        ResetPasswordUpdateProgressFragment progressFragment = ResetPasswordUpdateProgressFragment.newInstance(this);
        getFragmentManager()
            .beginTransaction()
            .replace(re.notifica.R.id.container, progressFragment, "FRAGMENT_TAG_RESET_PASSWORD_UPDATE_PROGRESS")
            .addToBackStack("FRAGMENT_TAG_RESET_PASSWORD_UPDATE_PROGRESS")
            .commit();

        progressFragment.setTokenRequest(tokenRequest);
        progressFragment.setRequestHandle(authenticationManager.requestToken(tokenRequest, progressFragment));
    }

    /**
     * A retry reuses the progress fragment that is already showing and runs no transaction; only
     * its request and handle are replaced.
     */
    @Override
    public void retryResetUpdateRequest(ResetPasswordUpdateProgressFragment progressFragment, ApiTokenRequest tokenRequest) {
        if (tokenRequest == null || !isNetworkAvailable()) {
            showNetworkErrorAlert();
            return;
        }

        progressFragment.setTokenRequest(tokenRequest);
        progressFragment.setRequestHandle(authenticationManager.requestToken(tokenRequest, progressFragment));
    }

    /**
     * Replaces the container without a back-stack entry and passes the stored result. That result
     * is null if displayDonglePostflightAndVerify has not run yet.
     */
    @Override
    public void dongleVerificationPassed() {
        ResetPasswordUpdateProgressFragment progressFragment = ResetPasswordUpdateProgressFragment.newInstance(this);
        getFragmentManager()
            .beginTransaction()
            .replace(re.notifica.R.id.container, progressFragment, "FRAGMENT_TAG_RESET_PASSWORD_UPDATE_PROGRESS")
            .commit();

        progressFragment.handleSuccess(result, null);
    }

    /**
     * Returns true only on the first call. That call stores the session and vehicle as the shared
     * result and shows the update progress fragment with that result.
     */
    @Override
    public boolean displayDonglePostflightAndVerify(Vehicle vehicle, Session session) {
        if (result != null) {
            return false;
        }

        result = new AuthenticationManager.AuthenticationResult(session, vehicle);

        ResetPasswordUpdateProgressFragment progressFragment = ResetPasswordUpdateProgressFragment.newInstance(this);
        getFragmentManager()
                .beginTransaction()
                .replace(re.notifica.R.id.container, progressFragment, "FRAGMENT_TAG_RESET_PASSWORD_UPDATE_PROGRESS")
                .commit();

        progressFragment.handleSuccess(result, null);

        return true;
    }

    /**
     * When called while paused, it queues itself and returns, and onResume runs it again. When
     * active, it leaves the progress screen through onBackPressed and then shows a generic error
     * alert.
     */
    @Override
    public void handleSubmissionFailed() {
        if (isPaused) {
            pendingOperationOnResume = this::handleSubmissionFailed;
            return;
        }

        onBackPressed();

        showErrorAlertWithMessage(getResources().getString(R.string.error_unknown, "Motorclub"));
    }

    /**
     * The neutral button has a null listener, so pressing it simply dismisses the dialog.
     */
    private void showErrorAlertWithMessage(String errorMessage) {
        new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setNeutralButton(errorOKButtonTitle, null)
                .show();
    }

    private void showNetworkErrorAlert() {
        showErrorAlertWithMessage(this.getResources().getString(R.string.error_network, "Motorclub"));
    }
}
