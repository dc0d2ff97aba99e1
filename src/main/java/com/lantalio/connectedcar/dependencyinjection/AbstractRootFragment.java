/*
 * Base fragment that is injected once on creation, the base first and then the subclass through
 * inject, using the hosting activity's application component. ButterKnife binds it once its view
 * exists. checkAuthentication gates work on the user being authenticated and otherwise sends the
 * user back to onboarding and login.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.ConnectedCarApplication;

import nl.anwb.android.connectedcar.R;

public abstract class AbstractRootFragment extends Fragment {

    @BindString(R.string.error_alert_ok_button_title) protected String errorAlertOKButtonText;
    private boolean hasBeenInitialized;
    protected AuthenticationManager authenticationManager;

    protected abstract void inject(final AppInjector appInjector);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasBeenInitialized) {
            final ConnectedCarApplication application = (ConnectedCarApplication) getActivity().getApplication();

            application.getComponent().inject(this);
            inject(application.getComponent());

            hasBeenInitialized = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding uses the activity rather than the fragment's view, so @BindString resources are
        // resolved through the activity.
        ButterKnife.bind(this, getActivity());
    }

    /**
     * Returns true when authenticated. Otherwise it shows a non-cancellable dialog and returns
     * false immediately. OK starts onboarding in a cleared new task with LoginActivity on top, so
     * callers should stop their work when this returns false.
     */
    protected boolean checkAuthentication() {
        if (authenticationManager.isAuthenticated()) {
            return true;
        } else {
            Activity activity = getActivity();
            Intent homeIntent = new Intent(activity, OnboardingActivity.class);
            Intent logInIntent = new Intent(activity, LoginActivity.class);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(getResources().getString(R.string.error_unauthorized_failure, "ACME"))
                    .setNeutralButton(errorAlertOKButtonText, (dialogInterface, i) -> activity.startActivities(new Intent[]{homeIntent, logInIntent})).setCancelable(false).show();
            return false;
        }
    }
}
