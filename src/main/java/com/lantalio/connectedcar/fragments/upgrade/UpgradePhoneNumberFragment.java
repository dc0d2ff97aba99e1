/*
 * Lets the user enter a mobile phone number, checks it as they type, and on submit sends it to the
 * server through UserInformationQuery. The validator's text watcher reports each change of
 * validity to applyValidation, which sets the field's error state and enables or disables the
 * submit button. A submit posts one FnolNumberChangedEvent before the request, with both flags
 * false, and another when it ends: the second flag is true, and the third is false on failure or
 * the returned result on success. Only a true result writes the number and a UTC timestamp to
 * settings. The dependencies are assigned through UpgradePhoneNumberFragmentInjector and the views
 * by the ButterKnife binding.
 */
package com.lantalio.connectedcar.fragments.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.validators.PhoneNumberValidator;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FnolNumberChangedEvent;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import org.joda.time.DateTimeZone;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Upgrade phone number fragment
 *
 */
public class UpgradePhoneNumberFragment extends AbstractRootFragment {

    /**
     * Implemented by the host and called on a valid submit, before any FnolNumberChangedEvent is
     * posted for that submit.
     */
    public interface UpgradePhoneNumberListener {
        void startListeningForPhoneUpdates();
    }

    protected Settings settings;

    /**
     * Sends the update request; its callback decides whether settings receive the new number.
     */
    protected UserInformationQuery phoneNumberQuery;

    @BindView(R.id.upgrade_number_container)
    protected FieldValidationLayout numberFieldLayout;

    @BindView(R.id.upgrade_number_field)
    protected EditText numberField;

    @BindView(R.id.upgrade_number_submit_button)
    protected Button submitButton;

    /**
     * Holds the number loaded from settings or last submitted; applyValidation does not read it
     * and uses its own local copy of the text.
     */
    protected String phoneNumber;

    /**
     * Overrides the state-change hook so that each validity change reported through the text
     * watcher also updates the error display and the submit button; super runs first so the
     * validator's own handling is kept.
     */
    protected PhoneNumberValidator validator = new PhoneNumberValidator() {
        @Override
        public void onValidationStateChanged(boolean valid) {
            super.onValidationStateChanged(valid);

            applyValidation(valid);
        }
    };

    protected EventBus eventBus;

    private UpgradePhoneNumberListener listener;

    /**
     * The listener is stored only in this field and not in the fragment arguments.
     */
    public static UpgradePhoneNumberFragment newInstance(UpgradePhoneNumberListener listener) {
        UpgradePhoneNumberFragment fragment = new UpgradePhoneNumberFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Checks whether or not the phone number field has a valid phone number.
     *
     */
    private boolean isPhoneNumberValid() {
        // Passing null makes applyValidation read and validate the current field text itself.
        return applyValidation(null);
    }

    /**
     * Adds a text watcher for the text field.
     */
    private void addTextWatcher() {
        numberField.addTextChangedListener(validator.getTextWatcher());
    }

    /**
     * clearTextField runs first so the field takes focus, then the number stored in settings is
     * written back and the field is enabled.
     */
    private void resetNumberField() {
        clearTextField();

        phoneNumber = settings.getFnolNumber();
        numberField.setText(phoneNumber);

        numberField.setEnabled(true);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * A null argument means "validate the current text"; a non-null one is used as given. If the
     * validator rejects the text, the layout gets INVALID with the message, the button is disabled
     * and false is returned; otherwise DEFAULT is shown and the button enabled.
     */
    boolean applyValidation(Boolean valid) {
        if (valid == null) {
            String phoneNumber = numberField.getText().toString();
            valid = validator.isValid(phoneNumber);
        }

        numberFieldLayout.showValidation(valid ? FieldValidationLayout.ValidationState.DEFAULT : FieldValidationLayout.ValidationState.INVALID, getString(R.string.enter_valid_mobile_phone_number));

        submitButton.setEnabled(valid);

        return valid;
    }

    /**
     * Bound to the clear button and also called from resetNumberField; setting the text fires the
     * validator's watcher like any edit.
     */
    @OnClick(R.id.upgrade_clear_button)
    protected void clearTextField() {
        numberField.setText(null);
        numberField.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_phone_number, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        numberField.requestFocus();
    }

    @OnClick(R.id.upgrade_number_submit_button)
    protected void onSubmitButtonClicked() {
        // The text is checked again here because onViewCreated enables the button whatever the
        // loaded number is.
        if (!isPhoneNumberValid()) {
            return;
        }

        listener.startListeningForPhoneUpdates();

        // The processed value, not the raw text, is what is posted, sent and stored.
        final String phoneNumber = PhoneNumberValidator.processPhoneNumber(numberField.getText().toString());

        numberField.clearFocus();

        eventBus.post(new FnolNumberChangedEvent(phoneNumber, false, false));

        // The callbacks read the local value sent with this request, not this field.
        this.phoneNumber = phoneNumber;

        // Failure and success each post a second event for the same number, so listeners see a
        // start event followed by exactly one end event.
        phoneNumberQuery.updateUserInformation(new ResultCallback2<Boolean, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason failureReason, ResultToken token) {
                eventBus.post(new FnolNumberChangedEvent(phoneNumber, true, false));
            }

            @Override
            public void handleSuccess(Boolean result, ResultToken token) {
                // Settings change only when the server reports true; a false result still posts
                // the end event, with the third flag false.
                if (result) {
                    settings.setFnolNumber(phoneNumber);
                    settings.setFnolNumberNagTimestamp(new org.joda.time.DateTime(DateTimeZone.UTC));
                }

                eventBus.post(new FnolNumberChangedEvent(phoneNumber, true, result));
            }
        }, phoneNumber, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The watcher is added before resetNumberField sets the text, so the loaded number passes
        // through the validator.
        addTextWatcher();
        // The submit button is then forced on regardless of the loaded value;
        // onSubmitButtonClicked still validates before sending.
        resetNumberField();

        // Immediately enable the submit button
        submitButton.setEnabled(true);
    }
}
