/*
 * Lets the user enter a new password for a reset and passes it to the ResetPasswordHost as an
 * ApiTokenRequest carrying the reset_password grant type and the reset token. Each text change
 * copies the field into the request and enables submit only for a VALID result. The field's
 * validation styling appears only after the first keyboard done action. Both the done action and
 * the submit button sync the password and call submitIfValid, which reaches the host only when the
 * request validates and the host is still alive. The token is kept in the arguments so onCreate
 * can rebuild the request after recreation.
 */
package com.lantalio.connectedcar.fragments.resetpassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.api.models.ApiTokenRequest;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.validators.TokenRequestValidator;
import com.lantalio.connectedcar.data.validators.ValidationResult;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.views.FieldValidationLayout;
import com.lantalio.connectedcar.views.PasswordEditText;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

/**
 * Fragment used to let a user change their password.
 */
public class ResetPasswordUpdateFormFragment extends AbstractRootFragment implements View.OnClickListener, TextWatcher
{
    // <editor-fold desc="Injected dependencies">
    @Inject
    protected AnalyticsTracker analyticsTracker;
    @Inject
    protected TokenRequestValidator validator;
    @BindString(R.string.validation_invalid_password)
    protected String validationInvalidPassword;
    @BindString(R.string.validation_missing_password)
    protected String validationMissingPassword;
    @BindString(R.string.reset_password_update_navigation_title)
    protected String navTitle;
    // </editor-fold>

    // <editor-fold desc="State">
    private WeakReference<ResetPasswordHost> navigatorRef;
    /**
     * Ensures the DEFAULT validation state is applied only on this instance's first view creation.
     */
    private boolean initialized;
    /**
     * Set by the first done action, even when the password is invalid, and never reset; from then
     * on, every edit shows the field's state.
     */
    private boolean passwordSubmitted;
    /**
     * Edited in place by syncPasswordFromField and handed to the host as the same object; the
     * password stays unset until the first sync.
     */
    private ApiTokenRequest tokenRequest;
    // </editor-fold>

    // <editor-fold desc="UI elements">
    @BindView (R.id.reset_password_update_password_field)
    protected PasswordEditText passwordField;
    @BindView (R.id.reset_password_update_password_field_layout)
    protected FieldValidationLayout passwordFieldLayout;
    @BindView (R.id.reset_password_update_submit_button)
    protected Button submitButton;
    // </editor-fold>

    // <editor-fold desc="AbstractRootFragment">
    private static final String ARG_RESET_TOKEN = "reset_token";

    public static ResetPasswordUpdateFormFragment newInstance(ResetPasswordHost host, String resetToken)
    {
        ResetPasswordUpdateFormFragment frag = new ResetPasswordUpdateFormFragment();
        frag.navigatorRef = new WeakReference<>(host);

        // The grant type and token are fixed here; only the password is filled in later from the
        // field.
        frag.tokenRequest = new ApiTokenRequest();
        frag.tokenRequest.grantType = ApiTokenRequest.GrantTypeEnum.reset_password.toString();
        frag.tokenRequest.resetToken = resetToken;

        // The token is also saved in the arguments, which onCreate reads when tokenRequest is
        // null.
        Bundle args = new Bundle();
        args.putString(ARG_RESET_TOKEN, resetToken);
        frag.setArguments(args);

        return frag;
    }

    @Override
    protected void inject(AppInjector injector)
    {
        injector.inject(this);
    }
    // </editor-fold>

    // <editor-fold desc="TextWatcher">
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        syncPasswordFromField();
        ValidationResult passwordResult = validator.checkPassword(tokenRequest);
        // Submit is enabled only for exactly VALID, so any other result disables it, even one that
        // yields no message.
        FieldValidationLayout.ValidationState state = FieldValidationLayout.ValidationState.parseResult(passwordResult);
        String errorMessage = getValidationMessage(passwordResult);
        setSubmitEnabled(passwordResult == ValidationResult.VALID);
        if(passwordSubmitted)
        {
            passwordFieldLayout.showValidation(state, errorMessage);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
    // </editor-fold>

    // <editor-fold desc="View.OnClickListener">
    @Override
    public void onClick(View v)
    {
        if(!submitButton.equals(v))
        {
            return;
        }

        // Each tap is tracked before validation, including taps that end without a submission.
        analyticsTracker.trackEvent(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_OF_RESET_PASSWORD, UiElement.SAVE_PASSWORD_BUTTON, EventAction.CLICKED);

        passwordFieldLayout.clearFocus();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordFieldLayout.getWindowToken(), 0);

        syncPasswordFromField();
        submitIfValid();
    }
    // </editor-fold>

    // <editor-fold desc="Fragment">
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A recreated instance rebuilds the request from its arguments and finds its host again.
        if(tokenRequest == null && getArguments() != null)
        {
            tokenRequest = new ApiTokenRequest();
            tokenRequest.grantType = ApiTokenRequest.GrantTypeEnum.reset_password.toString();
            tokenRequest.resetToken = getArguments().getString(ARG_RESET_TOKEN);
        }
        // The host is looked up from the parent fragment first, then the activity. If neither
        // implements ResetPasswordHost, navigatorRef stays null and both navigation updates and
        // submission do nothing.
        if(navigatorRef == null)
        {
            if(getParentFragment() instanceof ResetPasswordHost)
            {
                navigatorRef = new WeakReference<>((ResetPasswordHost)getParentFragment());
            }
            else if(getActivity() instanceof ResetPasswordHost)
            {
                navigatorRef = new WeakReference<>((ResetPasswordHost)getActivity());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_reset_password_update_form, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        updateNavigationTitle();

        if(!initialized)
        {
            initialized = true;
            passwordFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
        }

        // Connect the elements
        submitButton.setOnClickListener(this);
        passwordField.addTextChangedListener(this);

        // The done action validates the request already synced by onTextChanged, shows the result,
        // hides the keyboard, then syncs again and tries to submit. Returning false lets the
        // default done handling run as well.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE)
            {
                ValidationResult passwordResult = validator.checkPassword(tokenRequest);
                FieldValidationLayout.ValidationState state = FieldValidationLayout.ValidationState.parseResult(passwordResult);
                String errorMessage = getValidationMessage(passwordResult);

                passwordSubmitted = true;
                passwordFieldLayout.showValidation(state, errorMessage);

                passwordFieldLayout.clearFocus();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordFieldLayout.getWindowToken(), 0);

                syncPasswordFromField();
                submitIfValid();
            }

            return false;
        });

        // Tracks each use of the field's reveal toggle.
        passwordField.setToggleNotifier(() -> analyticsTracker.trackEvent(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_OF_RESET_PASSWORD, UiElement.REVEAL_PASSWORD_BUTTON, EventAction.CLICKED));

        // Initial button state; a recreated view whose request already holds a valid password
        // starts with submit enabled.
        setSubmitEnabled(validator.isValid(tokenRequest));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        analyticsTracker.trackScreen(AppSection.RESET_PASSWORD, ScreenName.VERIFICATION_OF_RESET_PASSWORD);
    }
    // </editor-fold>

    // <editor-fold desc="Private methods">
    @Nullable
    private String getValidationMessage(ValidationResult result)
    {
        // Results other than INVALID and MISSING give no message.
        switch(result)
        {
            case VALID:
                return null;
            case INVALID:
                return validationInvalidPassword;
            case MISSING:
                return validationMissingPassword;
            default:
                return null;
        }
    }

    private void setSubmitEnabled(boolean enabled)
    {
        submitButton.setEnabled(enabled);
    }

    private void syncPasswordFromField()
    {
        if(tokenRequest == null)
        {
            return;
        }
        // Copies the field's current text into the request before each check or submission; a null
        // request is left alone.
        tokenRequest.password = passwordField.getText().toString();
    }

    /**
     * Does nothing, with no feedback, when the password fails validation or no host is reachable.
     */
    private void submitIfValid()
    {
        if(validator.isValid(tokenRequest))
        {
            if(navigatorRef == null)
            {
                return;
            }

            final ResetPasswordHost navigator = navigatorRef.get();
            if(navigator == null)
            {
                return;
            }

            navigator.submitResetUpdateRequest(tokenRequest);
        }
    }

    /**
     * Called on every view creation, so the title is set again whenever the view is rebuilt.
     */
    private void updateNavigationTitle()
    {
        if(navigatorRef == null)
        {
            return;
        }

        final ResetPasswordHost navigator = navigatorRef.get();
        if(navigator == null)
        {
            return;
        }

        navigator.updateNavigation(navTitle,false, true);
    }
    // </editor-fold>
}
