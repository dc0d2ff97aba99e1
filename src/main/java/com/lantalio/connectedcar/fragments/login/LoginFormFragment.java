/*
 * Keeps one ApiTokenRequest in step with the username and password fields: every text change
 * copies both fields into it and enables or disables sign in through the injected validator.
 * Tapping sign in syncs once more, checks the request again and hands it to the navigation
 * listener, found through a weak reference or, failing that, the parent fragment or activity. The
 * forgot-password button opens the reset activity with the current username. onViewCreated must
 * run before any sync, because syncing reads the field and button views it sets.
 */
package com.lantalio.connectedcar.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.activities.ResetPasswordActivity;
import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.validators.TokenRequestValidator;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

/**
 * Fragment with the login form. Sign in stays disabled until the validator accepts the request,
 * and a valid request is handed to the host.
 */
public class LoginFormFragment extends AbstractRootFragment implements TextWatcher
{
    /**
     * Injected before the view exists; both syncFieldsIntoRequest and submit call it, so it
     * decides both whether sign in is enabled and whether a tap goes through.
     */
    protected TokenRequestValidator validator;
    protected AnalyticsTracker analyticsTracker;

    /**
     * Held weakly, so this fragment never keeps the host alive.
     */
    private WeakReference<LoginNavigationListener> listenerRef;

    /**
     * The single request this fragment fills; it is final, so each sync overwrites its username
     * and password in place rather than building a new request.
     */
    private final ApiTokenRequest tokenRequest = new ApiTokenRequest();

    public LoginFormFragment()
    {
        // Set in the constructor so a fragment recreated by the system, which goes through the
        // no-argument constructor and not newInstance, still sends the password grant type.
        tokenRequest.grantType = ApiTokenRequest.GrantTypeEnum.password.toString();
    }

    protected EditText usernameField;
    protected EditText passwordField;
    protected Button signInButton;

    public static LoginFormFragment newInstance(LoginNavigationListener listener)
    {
        LoginFormFragment fragment = new LoginFormFragment();
        fragment.listenerRef = new WeakReference<>(listener);
        fragment.tokenRequest.grantType = ApiTokenRequest.GrantTypeEnum.password.toString();
        return fragment;
    }

    @Override
    protected void inject(AppInjector appInjector)
    {
        appInjector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_login_form, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        usernameField = view.findViewById(R.id.login_username_field);
        passwordField = view.findViewById(R.id.login_password_field);
        signInButton = view.findViewById(R.id.login_sign_in_button);

        usernameField.addTextChangedListener(this);
        passwordField.addTextChangedListener(this);
        // Runs once after the watchers are attached, so the button starts enabled or disabled to
        // match whatever text the fields already hold.
        syncFieldsIntoRequest();

        signInButton.setOnClickListener(v -> submit());

        // The reset form is prefilled with whatever was typed as username.
        view.findViewById(R.id.login_forgot_password_button).setOnClickListener(v -> {
            analyticsTracker.trackEvent(AppSection.LOGIN, ScreenName.LOGIN_FORM, UiElement.FORGOT_PASSWORD_BUTTON, EventAction.CLICKED);
            Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
            intent.putExtra("initial-screen", "form");
            // tokenRequest.username is the trimmed value from the last sync, not a fresh read of
            // the field.
            intent.putExtra("email", tokenRequest.username);
            startActivity(intent);
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        analyticsTracker.trackScreen(AppSection.LOGIN, ScreenName.LOGIN_FORM);

        final LoginNavigationListener listener = getListener();
        if (listener != null)
        {
            listener.updateNavigationVisibility(true);
            listener.setBackgroundState(true);
        }
    }

    private void submit()
    {
        syncFieldsIntoRequest();
        final LoginNavigationListener listener = getListener();
        // A tap is ignored without feedback when no listener can be found or the request is
        // invalid; nothing is tracked in that case.
        if (listener == null || !validator.isValid(tokenRequest))
        {
            return;
        }

        analyticsTracker.trackEvent(AppSection.LOGIN, ScreenName.LOGIN_FORM, UiElement.SIGN_IN_BUTTON, EventAction.CLICKED);
        listener.submitLogin(tokenRequest);
    }

    /**
     * Returns the listener passed in, or the host when this fragment was recreated by the system.
     */
    private LoginNavigationListener getListener()
    {
        LoginNavigationListener listener = listenerRef == null ? null : listenerRef.get();
        // The parent fragment is tried before the activity; if both implement the interface, the
        // parent wins.
        if (listener == null && getParentFragment() instanceof LoginNavigationListener)
        {
            listener = (LoginNavigationListener) getParentFragment();
        }
        else if (listener == null && getActivity() instanceof LoginNavigationListener)
        {
            listener = (LoginNavigationListener) getActivity();
        }
        return listener;
    }

    /**
     * Copies both fields into the request and enables sign in only for a valid one.
     */
    private void syncFieldsIntoRequest()
    {
        // Only the username is trimmed, so leading or trailing spaces in a password are kept and
        // sent.
        tokenRequest.username = usernameField.getText().toString().trim();
        tokenRequest.password = passwordField.getText().toString();
        signInButton.setEnabled(validator.isValid(tokenRequest));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // This fires for either field, so one edit re-reads both fields.
        syncFieldsIntoRequest();
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
