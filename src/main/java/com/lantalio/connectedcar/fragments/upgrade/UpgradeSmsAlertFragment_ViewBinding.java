/*
 * Binds UpgradeSmsAlertFragment to its inflated layout: the constructor finds both buttons by id,
 * stores them in the fragment's fields and routes their clicks through debouncing listeners to
 * smsAlert and skip. unbind nulls those fields, removes both listeners and may run only once per
 * binding.
 */
package com.lantalio.connectedcar.fragments.upgrade;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class UpgradeSmsAlertFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
    private UpgradeSmsAlertFragment target;

    private View smsAlertButtonView;
    private View skipButtonView;

    @UiThread
    public UpgradeSmsAlertFragment_ViewBinding(final UpgradeSmsAlertFragment target, View source) {
        super(target, source.getContext());

        this.target = target;

        View view;
        // One lookup supplies both the field and the click target; ButterKnife throws, naming
        // both, if the id is missing.
        view = Utils.findRequiredView(source, R.id.action_sms_alert, "field 'actionButtonSmsAlert' and method 'smsAlert'");
        target.actionButtonSmsAlert = Utils.castView(view, R.id.action_sms_alert, "field 'actionButtonSmsAlert'", Button.class);
        // Kept so unbind can detach the listener later.
        smsAlertButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because the fragment's handlers take a View
                // parameter.
                target.smsAlert(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'skip'");
        target.skipButton = Utils.castView(view, R.id.skip_button, "field 'skipButton'", Button.class);
        skipButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skip(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpgradeSmsAlertFragment target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.actionButtonSmsAlert = null;
        target.skipButton = null;

        // Listeners are removed so the views no longer call into the fragment.
        smsAlertButtonView.setOnClickListener(null);
        smsAlertButtonView = null;
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;

        super.unbind();
    }
}
