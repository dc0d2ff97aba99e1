/*
 * Runs the registration form. On each keystroke it copies the text fields into an ApiUserData
 * model, and it shows the real submit button only while the validator accepts the model and both
 * confirmation entries match. Single fields are validated when they lose focus. The instance is
 * retained across configuration changes, so the model and the confirmation strings survive, and
 * onViewCreated resets the indicators only the first time. The host listener is held weakly and
 * refreshed in onAttach; it receives navigation settings and, after a valid submit, the filled
 * model.
 */
package com.lantalio.connectedcar.fragments.registration;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lantalio.connectedcar.api.models.ApiUserData;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.validators.UserDataValidator;
import com.lantalio.connectedcar.data.validators.ValidationResult;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.views.FieldValidationLayout;
import com.lantalio.connectedcar.views.PasswordEditText;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class RegistrationFormFragment extends AbstractRootFragment {
    @BindString(R.string.register_activity_title)
    protected String actionBarTitle;

    @BindView(R.id.registration_disclaimer)
    protected TextView registrationDisclaimerView;

    @BindView(R.id.registration_membership_no_label)
    protected TextView membershipNoLabel;

    @BindView(R.id.registration_membership_no_field)
    protected EditText membershipNoField;

    @BindView(R.id.registration_postcode_field)
    protected EditText postcodeField;

    @BindView(R.id.registration_email_field_layout)
    protected FieldValidationLayout emailFieldLayout;

    @BindString(R.string.validation_invalid_email)
    protected String validationInvalidEmail;

    @BindString(R.string.validation_missing_email)
    protected String validationMissingEmail;

    @BindView(R.id.registration_email_field)
    protected EditText emailField;

    @BindView(R.id.registration_confirm_email_field_layout)
    protected FieldValidationLayout confirmEmailFieldLayout;

    @BindString(R.string.registration_not_matched_email_address)
    protected String validationEmailAddressesDoNotMatch;

    @BindView(R.id.registration_membership_field_layout)
    protected FieldValidationLayout membershipFieldLayout;

    @BindString(R.string.validation_missing_membership_number)
    protected String validationMissingMembershipNumber;

    @BindView(R.id.registration_postcode_field_layout)
    protected FieldValidationLayout postcodeFieldLayout;

    @BindString(R.string.validation_missing_postcode)
    protected String validationMissingPostcode;

    @BindView(R.id.registration_fnol_layout)
    protected FieldValidationLayout fnolFieldLayout;

    @BindView(R.id.registration_fnol_group)
    protected ViewGroup fnolGroup;

    @BindView(R.id.registration_fnol_field)
    protected EditText fnolEntry;

    @BindView(R.id.registration_confirm_email_field)
    protected EditText confirmEmailField;

    @BindView(R.id.registration_car_name_field)
    protected EditText nameMyCarEntry;

    @BindView(R.id.registration_car_name_group)
    protected ViewGroup nameMyCarGroup;

    @BindView(R.id.registration_password_field_layout)
    protected FieldValidationLayout passwordFieldLayout;

    @BindString(R.string.validation_invalid_password)
    protected String validationInvalidPassword;

    @BindString(R.string.validation_missing_password)
    protected String validationMissingPassword;

    @BindView(R.id.registration_password_field)
    protected PasswordEditText passwordField;

    @BindView(R.id.registration_confirm_password_field_layout)
    protected FieldValidationLayout confirmPasswordFieldLayout;

    @BindString(R.string.registration_not_matched_password)
    protected String validationPasswordDoNotMatch;

    @BindString(R.string.registration_confirm_password_placeholder)
    protected String validationMissingConfirmPassword;

    @BindView(R.id.registration_confirm_password_field)
    protected PasswordEditText confirmPasswordField;

    /**
     * Shown in place of the real submit button while the form is invalid; updateSubmitButtons
     * swaps the visibility of the two.
     */
    @BindView(R.id.registration_submit_button_disabled)
    protected Button submitButtonDisabled;

    @BindView(R.id.registration_form_scroll_view)
    protected ScrollView registrationFormScrollView;

    @BindView(R.id.registration_submit_button)
    protected Button submitButton;

    /**
     * Set in newInstance and refreshed in onAttach when the new host implements the listener, so
     * the retained instance follows its current host across configuration changes.
     */
    @Nullable
    private WeakReference<RegistrationFormListener> hostRef;

    /**
     * Created once in onViewCreated and then overwritten field by field by readFieldsIntoUserData;
     * it stays across recreated views because the instance is retained.
     */
    ApiUserData userData;
    /**
     * The confirmation entries are kept outside the model, trimmed, and only compared against it;
     * an empty string means nothing has been typed yet.
     */
    String confirmPasswordText = "";
    String confirmEmailText = "";

    protected UserDataValidator validator;

    protected AnalyticsTracker analyticsTracker;

    public RegistrationFormFragment() {
        // Retaining the instance keeps userData and the confirmation strings when the activity is
        // recreated, which is why onViewCreated checks userData for null.
        setRetainInstance(true);
    }

    /**
     * The reference set here is the fallback; onAttach replaces it whenever the new parent
     * fragment or activity implements the listener.
     */
    public static RegistrationFormFragment newInstance(RegistrationFormListener listener) {
        RegistrationFormFragment fragment = new RegistrationFormFragment();
        fragment.hostRef = new WeakReference<>(listener);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment that implements the listener takes precedence over the activity; if
        // neither implements it, the earlier reference is kept.
        if (getParentFragment() instanceof RegistrationFormListener) {
            hostRef = new WeakReference<>((RegistrationFormListener) getParentFragment());
        } else if (context instanceof RegistrationFormListener) {
            hostRef = new WeakReference<>((RegistrationFormListener) context);
        }
    }

    private void setUpDefaults() {
    }

    /**
     * Only six fields get the listener; the car name and fnol entries have none, so they never
     * show a per-field indicator.
     */
    private void attachFocusListeners() {
        // label highlighting
        emailField.setOnFocusChangeListener(focusListener);
        confirmEmailField.setOnFocusChangeListener(focusListener);
        membershipNoField.setOnFocusChangeListener(focusListener);
        postcodeField.setOnFocusChangeListener(focusListener);
        passwordField.setOnFocusChangeListener(focusListener);
        confirmPasswordField.setOnFocusChangeListener(focusListener);
    }

    /**
     * The car name has no watcher, so typing only there does not refresh the model until another
     * watched field changes or submit re-reads all fields.
     */
    private void attachTextWatchers() {
        emailField.addTextChangedListener(textWatcher);
        confirmEmailField.addTextChangedListener(textWatcher);
        membershipNoField.addTextChangedListener(textWatcher);
        postcodeField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        confirmPasswordField.addTextChangedListener(textWatcher);
    }

    /**
     * Runs on pause and on every touch in the scroll view; the keyboard is hidden through the
     * window tokens of the two email layouts.
     */
    private void clearFocusAndHideKeyboard() {
        emailField.clearFocus();
        confirmEmailField.clearFocus();
        membershipNoField.clearFocus();
        postcodeField.clearFocus();
        passwordField.clearFocus();
        confirmPasswordField.clearFocus();
        nameMyCarEntry.clearFocus();
        fnolEntry.clearFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(emailFieldLayout.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(confirmEmailFieldLayout.getWindowToken(), 0);
    }

    /**
     * All three checks must pass: the validator's check of the whole model, then the password and
     * email confirmations; && stops at the first failure.
     */
    private boolean isFormValid() {
        return validator.isValid(userData) &&
                ValidationResult.VALID == validator.checkPasswordMatches(userData, confirmPasswordText) &&
                        ValidationResult.VALID == validator.checkEmailMatches(userData, confirmEmailText);
    }

    private void hideFnolGroup() {
        fnolGroup.setVisibility(View.GONE);
    }

    private void configureNameMyCarField() {
        nameMyCarGroup.setVisibility(View.VISIBLE);
        // LengthFilter truncates input at NAME_MY_CAR_MAX_LENGTH characters, so a 20-character
        // paste keeps only the first 16.
        nameMyCarEntry.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(RegistrationFormFragment.NAME_MY_CAR_MAX_LENGTH)

        });
    }

    /**
     * Shared by the six watched fields. Gaining focus only clears the field's indicator, while
     * losing focus runs that field's check against the model the text watcher has already filled.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // hasFocus gets delivered both when receiving focus and losing focus,
                // so we don't necessarily run the full validation on this callback
                FieldValidationLayout layout = null;
                if (v.equals(emailField)) {
                    layout = emailFieldLayout;
                } else if (v.equals(confirmEmailField)) {
                    layout = confirmEmailFieldLayout;
                } else if (v.equals(membershipNoField)) {
                    layout = membershipFieldLayout;
                } else if (v.equals(postcodeField)) {
                    layout = postcodeFieldLayout;
                } else if (v.equals(passwordField)) {
                    layout = passwordFieldLayout;
                } else if (v.equals(confirmPasswordField)) {
                    layout = confirmPasswordFieldLayout;
                } else if (v.equals(fnolEntry)) {
                }

                // setting DEFAULT resets the field's validation indicator
                if (layout != null) {
                    layout.showValidation(FieldValidationLayout.ValidationState.DEFAULT, null);
                }

                return;
            }

            // Field must have lost focus, so we can do more costly validation

            if (v.equals(emailField)) {
                ValidationResult result = validator.checkEmail(userData);
                // getValidationMessage picks the text for the result, so MISSING shows
                // validationMissingEmail, INVALID shows validationInvalidEmail and VALID shows no
                // message.
                emailFieldLayout.showValidation(
                        FieldValidationLayout.ValidationState.parseResult(result),
                        getValidationMessage(result, validationMissingEmail, validationInvalidEmail));

                return;
            }

            if (v.equals(confirmEmailField)) {
                validateConfirmEmail();

                return;
            }

            if (v.equals(membershipNoField)) {
                ValidationResult result = validator.checkMembershipNumber(userData);
                // The invalid message is null, so an INVALID membership number gets its state from
                // parseResult but no text.
                membershipFieldLayout.showValidation(FieldValidationLayout.ValidationState.parseResult(result),
                        getValidationMessage(result, validationMissingMembershipNumber, null));

                return;
            }

            if (v.equals(postcodeField)) {
                ValidationResult result = validator.checkPostcode(userData);
                postcodeFieldLayout.showValidation(FieldValidationLayout.ValidationState.parseResult(result),
                        getValidationMessage(result, validationMissingPostcode, null));
                return;
            }

            if (v.equals(passwordField)) {
                ValidationResult result = validator.checkPassword(userData);
                passwordFieldLayout.showValidation(
                        FieldValidationLayout.ValidationState.parseResult(result),
                        getValidationMessage(result, validationMissingPassword, validationInvalidPassword));
                // We also need to revalidate confirm password whenever password changes, for the case when
                // the user has typed a mismatched confirm password but then decided
                // to edit password themselves instead.
                validateConfirmPassword();

                return;
            }

            if (v.equals(confirmPasswordField)) {
                validateConfirmPassword();

                return;
            }

            if (v.equals(fnolEntry)) {
            }
        }
    };

    /**
     * Only onTextChanged does work; any change in a watched field re-reads every field, so the
     * focus checks and the submit button see current values.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The model has to be refreshed before updateSubmitButtons evaluates it, otherwise the
            // button would lag one keystroke behind.
            readFieldsIntoUserData();
            updateSubmitButtons();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Does nothing when no host was set or the host has been collected.
     */
    private void updateNavigation() {
        if (hostRef == null) {
            return;
        }

        RegistrationFormListener listener = hostRef.get();
        if (listener == null) {
            return;
        }

        listener.updateNavigationVisibility(true, true);
        listener.updateNavigationDetails(actionBarTitle);
    }

    @Nullable
    String getValidationMessage(ValidationResult result,
                                String missingMessage,
                                String invalidMessage) {

        // VALID and any unlisted value give null; INVALID gives invalidMessage and MISSING gives
        // missingMessage.
        switch (result) {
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

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    public static final int NAME_MY_CAR_MAX_LENGTH = 16;

    // reads the state of the UI elements into the model.
    void readFieldsIntoUserData() {
        // The primary fields are stored exactly as typed, while the confirmation texts below are
        // trimmed, so a trailing space stays in the model but not in the confirmation.
        userData.emailAddress = emailField.getText().toString();
        userData.membershipNumber = membershipNoField.getText().toString();
        userData.postcode = postcodeField.getText().toString();
        userData.password = passwordField.getText().toString();

        confirmPasswordText = confirmPasswordField.getText().toString().trim();
        confirmEmailText = confirmEmailField.getText().toString().trim();
        userData.vehicleName = nameMyCarEntry.getText().toString();
    }

    /**
     * Called on every text change and once in onViewCreated; it only swaps which button is visible
     * and never enables or disables either one.
     */
    void updateSubmitButtons() {
        boolean formValid = isFormValid();

        // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
        submitButtonDisabled.setVisibility(formValid ? View.INVISIBLE : View.VISIBLE);
        submitButton.setVisibility(formValid ? View.VISIBLE : View.INVISIBLE);
    }

    void validateConfirmEmail() {
        // An empty confirmation resets the indicator with no message, so no mismatch appears
        // before anything is typed.
        if (confirmEmailText.length() == 0) {
            confirmEmailFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
        } else {
            ValidationResult emailMatches = validator.checkEmailMatches(userData, confirmEmailText);
            // The mismatch text is passed whatever the result; the state from parseResult decides
            // how the layout presents it.
            confirmEmailFieldLayout.showValidation(
                    FieldValidationLayout.ValidationState.parseResult(emailMatches),
                    validationEmailAddressesDoNotMatch);
        }
    }

    void validateConfirmPassword() {
        if (confirmPasswordText.length() == 0) {
            // Same rule as the email confirmation: empty shows the neutral state, and anything
            // else is compared with the model's password.
            confirmPasswordFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
        } else {
            ValidationResult passwordsMatch = validator.checkPasswordMatches(userData, confirmPasswordText);
            confirmPasswordFieldLayout.showValidation(
                    FieldValidationLayout.ValidationState.parseResult(passwordsMatch),
                    validationPasswordDoNotMatch);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_form, container, false);
    }

    @Override
    public void onPause() {
        // hides the keyboard and clears focus from the fields
        clearFocusAndHideKeyboard();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        analyticsTracker.trackScreen(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registrationDisclaimerView.setText(getResources().getString(R.string.registration_disclaimer_top));

        membershipNoLabel.setText(getResources().getString(R.string.registration_membership_no_field,
                "Motorclub Example"));

        updateNavigation();

        // userData is null only on the first view of this instance; on a later view of the
        // retained fragment the model is kept and the indicators are not reset.
        if (userData == null) {
            userData = new ApiUserData();

            emailFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
            confirmEmailFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
            membershipFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
            postcodeFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);

            passwordFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
            confirmPasswordFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);

            fnolFieldLayout.setValidationState(FieldValidationLayout.ValidationState.DEFAULT);
        }

        // Runs after the model is created, so isFormValid never sees a null model on first
        // creation.
        updateSubmitButtons();

        configureNameMyCarField();

        // The fnol group is always hidden here, so its layout only ever gets the reset above.
        hideFnolGroup();

        setUpDefaults();

        // start watching changes in fields so we can verify how things are going
        attachTextWatchers();

        // if one of the fields loses focus, do validation and perhaps show visible error indicator
        attachFocusListeners();

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the done key, the password is checked at once and the keyboard is hidden;
                // returning false still lets the editor's default handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ValidationResult result = validator.checkPassword(userData);
                    passwordFieldLayout.showValidation(
                            FieldValidationLayout.ValidationState.parseResult(result),
                            getValidationMessage(result, validationMissingPassword, validationInvalidPassword));
                    // Clearing focus also triggers the lost-focus branch, which checks the
                    // password again and revalidates the confirmation.
                    passwordField.clearFocus();

                    // hide the keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
                }

                return false;
            }
        });


        registrationFormScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // hide the keyboard and remove focus from selected box if you click
                // anywhere else in the form
                clearFocusAndHideKeyboard();

                // Returning false leaves the touch to the scroll view, so the form still scrolls.
                return false;
            }
        });

        // Both reveal toggles log the same UI element, screen and action.
        passwordField.setToggleNotifier(() -> analyticsTracker.trackEvent(AppSection.REGISTRATION,
                ScreenName.REGISTRATION_FORM,
                UiElement.REVEAL_PASSWORD_BUTTON,
                EventAction.CLICKED));

        confirmPasswordField.setToggleNotifier(() -> analyticsTracker.trackEvent(AppSection.REGISTRATION,
                ScreenName.REGISTRATION_FORM,
                UiElement.REVEAL_PASSWORD_BUTTON,
                EventAction.CLICKED));
    }

    /**
     * Bound only to the enabled button; the disabled button has no handler here, so tapping it
     * does nothing.
     */
    @OnClick(R.id.registration_submit_button)
    public void onClick() {
        analyticsTracker.trackEvent(AppSection.REGISTRATION,
                ScreenName.REGISTRATION_FORM,
                UiElement.SUBMIT_BUTTON,
                EventAction.CLICKED);

        // Re-reads the fields and re-checks validity instead of relying on which button is
        // visible, so an invalid model is never passed on.
        readFieldsIntoUserData();

        if (!isFormValid()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(confirmPasswordField.getWindowToken(), 0);

        // If the host is unset or already collected, a valid form is dropped without any message.
        if (hostRef == null) {
            return;
        }

        RegistrationFormListener listener = hostRef.get();
        if (listener == null) {
            return;
        }

        // Hands over the same model instance that this fragment keeps editing, not a copy made
        // here.
        listener.submitRegistration(userData);
    }
}
