/*
 * Binds UpgradePhoneNumberFragment to its inflated layout: the constructor looks up the required
 * views by id, stores them in the fragment's fields and routes the submit and clear buttons to
 * their handlers through debouncing click listeners. unbind reverses this, nulling the fragment's
 * view fields and removing the listeners, and may run only once per binding.
 */
package com.lantalio.connectedcar.fragments.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.FieldValidationLayout;

import nl.anwb.android.connectedcar.R;

public class UpgradePhoneNumberFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
    private UpgradePhoneNumberFragment target;

    private View submitButtonView;
    private View clearButtonView;

    @UiThread
    public UpgradePhoneNumberFragment_ViewBinding(final UpgradePhoneNumberFragment target, View source) {
        // The parent binding gets the context of the inflated view.
        super(target, source.getContext());

        this.target = target;

        View view;
        // ButterKnife fails with an exception naming the field if the id is absent or the view has
        // the wrong type.
        target.numberFieldLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_number_container, "field 'numberFieldLayout'", FieldValidationLayout.class);
        target.numberField = Utils.findRequiredViewAsType(source, R.id.upgrade_number_field, "field 'numberField'", EditText.class);
        // One lookup serves both the submitButton field and the click handler; the description
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.upgrade_number_submit_button, "field 'submitButton' and method 'onSubmitButtonClicked'");
        target.submitButton = Utils.castView(view, R.id.upgrade_number_submit_button, "field 'submitButton'", Button.class);
        // Kept so unbind can remove the listener after the fragment's field is cleared.
        submitButtonView = view;
        // ButterKnife's debouncing listener drops clicks that follow too quickly, so a double tap
        // runs onSubmitButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitButtonClicked();
            }
        });
        // The clear button has no field in the fragment, only a click handler.
        view = Utils.findRequiredView(source, R.id.upgrade_clear_button, "method 'clearTextField'");
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearTextField();
            }
        });
    }

    @Override
    public void unbind() {
        UpgradePhoneNumberFragment target = this.target;
        // A null target means unbind already ran; a second call throws.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views so the binding no longer holds the fragment.
        this.target = null;

        target.numberFieldLayout = null;
        target.numberField = null;
        target.submitButton = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;

        super.unbind();
    }
}
