/*
 * Collects an email address for a password reset request, validates it as the user types and hands
 * the request to a ResetPasswordHost when the submit button is pressed. A single
 * ApiPasswordResetRequest comes from newInstance, from the arguments in onCreate, or is created
 * empty in onViewCreated. syncEmailFromField copies the field text into that request before each
 * check. Submit is enabled whenever the email validates, but the field's valid or error styling
 * appears only after the user presses the keyboard's done action. The weakly held host also
 * receives the navigation title when the view is created.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.api.models.ApiPasswordResetRequest;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.validators.PasswordResetRequestValidator;
import com.lantalio.connectedcar.data.validators.ValidationResult;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

/**
 * Fragment used to request a password reset.
 */
public class ResetPasswordFormFragment extends AbstractRootFragment implements TextWatcher, View.OnClickListener
{
    // <editor-fold desc="Injected dependencies">
    @Inject
    protected PasswordResetRequestValidator validator;
    @Inject
    protected AnalyticsTracker analyticsTracker;
    @BindString(R.string.validation_invalid_email)
    protected String validationInvalidEmail;
    @BindString(R.string.validation_missing_email)
    protected String validationMissingEmail;
    @BindString(R.string.reset_password_form_title)
    protected String title;
    // </editor-fold>

    // <editor-fold desc="State">
    private WeakReference<ResetPasswordHost> navigatorRef;
    /**
     * Set once the keyboard's done action is used and never cleared; until then, text changes only
     * toggle the submit button and leave the field's validation styling alone.
     */
    private boolean emailTouched;

    /**
     * The one request object that the field edits in place and that onClick passes to the host. It
     * is always created before the listeners in onViewCreated are attached and is never set back
     * to null, so those listeners can rely on it.
     */
    private ApiPasswordResetRequest resetRequest;

    /**
     * Bundle key under which newInstance saves the prefilled email, so onCreate can rebuild the
     * request when the instance is recreated.
     */
    private static final String ARG_EMAIL_ADDRESS = "email_address";
    // </editor-fold>

    // <editor-fold desc="UI elements">
    @BindView (R.id.reset_password_email_field)
    protected TextView emailField;
    @BindView (R.id.reset_password_email_field_layout)
    protected FieldValidationLayout emailFieldLayout;
    @BindView (R.id.reset_password_submit_button)
    protected Button submitButton;
    @BindView (R.id.reset_password_instructions_text)
    protected TextView instructionsText;
    // </editor-fold>

    // <editor-fold desc="AbstractRootFragment">
    public static ResetPasswordFormFragment newInstance(String emailAddress, ResetPasswordHost host)
    {
        // The host is held weakly, so this fragment never keeps it alive. An instance made any
        // other way takes the host in onAttach from its parent or activity when either implements
        // ResetPasswordHost; otherwise navigatorRef stays null, and every use checks for that.
        ResetPasswordFormFragment frag = new ResetPasswordFormFragment();
        frag.navigatorRef = new WeakReference<>(host);

        // Null and empty addresses leave both the request and the arguments unset, so
        // onViewCreated starts with an empty request and the DEFAULT field state.
        if(emailAddress != null && emailAddress.length() > 0)
        {
            frag.resetRequest = new ApiPasswordResetRequest();
            frag.resetRequest.emailAddress = emailAddress;
            Bundle args = new Bundle();
            args.putString(ARG_EMAIL_ADDRESS, emailAddress);
            frag.setArguments(args);
        }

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
        syncEmailFromField();
        // The request is current here because syncEmailFromField ran first. A null message both
        // enables submit and picks the VALID style. For example, an empty field gives MISSING,
        // which yields the missing-email text, a disabled button and, once touched, the INVALID
        // style.
        ValidationResult emailResult = validator.checkEmail(resetRequest);
        String errorMessage = getValidationMessage(emailResult, validationMissingEmail, validationInvalidEmail);
        setSubmitEnabled(errorMessage == null);
        if(emailTouched)
        {
            FieldValidationLayout.ValidationState state = errorMessage == null
                    ? FieldValidationLayout.ValidationState.VALID
                    : FieldValidationLayout.ValidationState.INVALID;
            emailFieldLayout.showValidation(state, errorMessage);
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

        // Focus is cleared and the keyboard hidden before validation, whether or not the request
        // is then submitted.
        emailFieldLayout.clearFocus();
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailFieldLayout.getWindowToken(), 0);

        // Copies the field text into the request before the final check, so the host receives what
        // is shown on screen.
        syncEmailFromField();
        if(validator.isValid(resetRequest))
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

            // The click is tracked only after the request reaches a live host; invalid input or a
            // missing host ends the click with no feedback.
            navigator.submitResetRequest(resetRequest);
            analyticsTracker.trackEvent(AppSection.RESET_PASSWORD, ScreenName.REQUEST_RESET_PASSWORD, UiElement.RESET_PASSWORD_BUTTON, EventAction.CLICKED);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Fragment">
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Only fills navigatorRef when newInstance did not. A parent fragment that implements
        // ResetPasswordHost is preferred over the activity passed as context.
        if(navigatorRef == null)
        {
            if(getParentFragment() instanceof ResetPasswordHost)
            {
                navigatorRef = new WeakReference<>((ResetPasswordHost)getParentFragment());
            }
            else if(context instanceof ResetPasswordHost)
            {
                navigatorRef = new WeakReference<>((ResetPasswordHost)context);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The field lives only on this instance, so a recreated fragment rebuilds the request from
        // the saved argument; a request already set by newInstance is kept.
        if(resetRequest == null && args != null && args.getString(ARG_EMAIL_ADDRESS) != null)
        {
            resetRequest = new ApiPasswordResetRequest();
            resetRequest.emailAddress = args.getString(ARG_EMAIL_ADDRESS);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_reset_password_form, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Set before the host check, so the instructions appear even when the rest of the setup is
        // skipped.
        instructionsText.setText(getResources().getString(R.string.reset_password_form_instructions, "Motorclub"));

        // Everything below, including attaching the click, text and editor listeners, runs only
        // while a host is reachable.
        if(navigatorRef == null)
        {
            return;
        }

        final ResetPasswordHost navigator = navigatorRef.get();

        if(navigator == null)
        {
            return;
        }

        navigator.updateNavigation(title, true, true);

        // With no prefilled address, the field starts in the DEFAULT state; with one, the saved
        // text is written back and submit reflects its validity. setText runs before
        // addTextChangedListener, so the prefill neither triggers onTextChanged nor shows
        // validation styling.
        if(resetRequest == null)
        {
            resetRequest = new ApiPasswordResetRequest();
            emailFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
        }
        else
        {
            emailField.setText(resetRequest.emailAddress);
            setSubmitEnabled(validator.isValid(resetRequest));
        }

        // Connect the elements
        submitButton.setOnClickListener(this);
        emailField.addTextChangedListener(this);

        // The done action marks the field touched and shows its state without syncing first,
        // because onTextChanged has already copied every edit into the request. Returning false
        // leaves the event unconsumed, so the default done handling still runs.
        emailField.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE)
            {
                emailTouched = true;
                ValidationResult emailResult = validator.checkEmail(resetRequest);
                String errorMessage = getValidationMessage(emailResult, validationMissingEmail, validationInvalidEmail);
                FieldValidationLayout.ValidationState state = errorMessage == null
                        ? FieldValidationLayout.ValidationState.VALID
                        : FieldValidationLayout.ValidationState.INVALID;
                emailFieldLayout.showValidation(state, errorMessage);

                emailFieldLayout.clearFocus();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(emailFieldLayout.getWindowToken(), 0);
            }

            return false;
        });

        // Final enable check after wiring, applied in both branches above.
        setSubmitEnabled(validator.isValid(resetRequest));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        analyticsTracker.trackScreen(AppSection.RESET_PASSWORD, ScreenName.REQUEST_RESET_PASSWORD);
    }
    // </editor-fold>

    // <editor-fold desc="Private methods">
    @Nullable
    private String getValidationMessage(ValidationResult result, String missingMessage, String invalidMessage)
    {
        // Any result other than INVALID or MISSING returns null, which onTextChanged and the done
        // action treat the same as a valid address.
        switch(result)
        {
            case VALID:
                return null;
            case INVALID:
                return invalidMessage;
            case MISSING:
                return missingMessage;
            default:
                return null;
        }
    }

    private void setSubmitEnabled(boolean enabled)
    {
        submitButton.setEnabled(enabled);
    }

    private void syncEmailFromField()
    {
        if(resetRequest == null)
        {
            return;
        }
        // Runs before every validation so the validator sees the current text; a null request is
        // skipped rather than created here.
        resetRequest.emailAddress = emailField.getText().toString();
    }
    // </editor-fold>
}
