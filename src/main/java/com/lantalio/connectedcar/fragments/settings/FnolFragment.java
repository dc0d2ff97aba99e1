/*
 * Lets the user enter, validate and submit a phone number for first notice of loss, kept in
 * Settings. When the view is created, the fragment binds the validator's text watcher and then
 * refills the field from Settings on a later main-thread pass. After that, each text change
 * reaches applyValidation, which marks the field and enables or disables submit. Submitting
 * validates again, normalises the number and posts a pending FnolNumberChangedEvent. It then hands
 * the request to UserInformationQuery with a FnolNumberResultCallback, which reads the
 * package-visible fields of this fragment when the response arrives.
 */
package com.lantalio.connectedcar.fragments.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.UserInformationQuery;
import com.lantalio.connectedcar.data.validators.PhoneNumberValidator;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FnolNumberChangedEvent;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class FnolFragment extends AbstractRootFragment {

    /**
     * FnolNumberResultCallback reads these injected fields directly, so they must stay visible
     * within the package.
     */
    @Inject protected Settings settings;
    @Inject protected EventBus eventBus;
    @Inject protected UserInformationQuery numberQuery;

    @BindView(R.id.fnol_number_field)
    protected EditText numberField;
    @BindView(R.id.fnol_number_container)
    protected FieldValidationLayout numberFieldLayout;
    @BindView(R.id.fnol_number_submit_button)
    protected Button submitButton;

    /**
     * Holds the number loaded from Settings or the last one submitted. The result callback reads
     * it only when the response arrives, so the events it posts carry whatever value is here at
     * that moment.
     */
    protected String savedNumber;

    /**
     * Forwards each validation state change with its explicit result, so applyValidation can skip
     * validating the text a second time.
     */
    protected PhoneNumberValidator numberValidator = new PhoneNumberValidator() {
        @Override
        public void onValidationStateChanged(boolean isValid) {
            super.onValidationStateChanged(isValid);

            applyValidation(isValid);
        };
    };

    public static FnolFragment newInstance() {
        return new FnolFragment();
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    private void bindTextWatcher() {
        numberField.addTextChangedListener(numberValidator.getTextWatcher());
    }

    private boolean validateCurrentNumber() {
        return applyValidation(null);
    }

    /**
     * A null argument means the number in the field is validated now. Otherwise the given result
     * is used as is: applyValidation(false) puts the layout into INVALID, disables submit and
     * returns false, while true restores DEFAULT and enables submit.
     */
    boolean applyValidation(@Nullable Boolean isValid) {
        final boolean valid = isValid != null ? isValid : numberValidator.isValid(numberField.getText().toString());

        numberFieldLayout.showValidation(
                (valid ?
                        FieldValidationLayout.ValidationState.DEFAULT :
                        FieldValidationLayout.ValidationState.INVALID),
                getString(R.string.fnol_wrong_format_message));

        submitButton.setEnabled(valid);

        return valid;
    }

    @OnClick(R.id.fnol_clear_button)
    protected void clearTextField() {
        // setText(null) empties the field, and for the bound watcher this counts as a text change
        // like any other.
        numberField.setText(null);
        numberField.requestFocus();
    }

    @Override
    public android.view.View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fnol_number, container, false);
    }

    @OnClick(R.id.fnol_number_submit_button)
    protected void onSubmitButtonClicked() {
        // Validates the current text directly rather than relying on the button state, so a number
        // that fails the validator is never sent.
        if (!validateCurrentNumber()) {
            return;
        }

        // The normalised number is sent; FnolNumberResultCallback stores it once the server agrees.
        savedNumber = PhoneNumberValidator.processPhoneNumber(numberField.getText().toString());
        // Both flags are false here; the callback later posts the same event type with the second
        // flag set to true.
        eventBus.post(new FnolNumberChangedEvent(savedNumber, false, false));
        numberQuery.updateUserInformation(new FnolNumberResultCallback(this), savedNumber, null);
    }

    @Override
    public void onViewCreated(final android.view.View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound before any text is set, so the refill posted by loadSavedNumber passes through the
        // validator.
        bindTextWatcher();

        // Read synchronously so that savedNumber is set even before the posted refill has run.
        savedNumber = settings.getFnolNumber();

        loadSavedNumber();

        // Enabled unconditionally here, which happens before the posted refill runs.
        submitButton.setEnabled(true);
    }

    private void loadSavedNumber() {
        // Refill the field with the stored number on the main thread
        final Handler handler = new Handler(Looper.getMainLooper());
        // The runnable clears the field, then reads Settings again and sets the number. This makes
        // the field hold exactly the stored value, even if something was typed or restored in the
        // meantime.
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearTextField();

                savedNumber = settings.getFnolNumber();

                numberField.setText(savedNumber);
                numberField.requestFocus();
            }
        });
    }
}
