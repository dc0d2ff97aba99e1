/*
 * Shows the screen that follows a submitted registration. It takes an email address through
 * newInstance, keeps it in the fragment arguments and displays it once the view exists.
 * newInstance must be used, because it sets both that argument and the weak host reference.
 * onViewCreated reads the argument back, fills the title and the second text with a fixed literal
 * as the format argument, and asks the host listener to show navigation with this screen's title.
 * onResume records a screen view, and the done button closes the hosting activity.
 */
package com.lantalio.connectedcar.fragments.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class RegistrationCheckEmailFragment extends AbstractRootFragment {

    @BindString(R.string.register_check_email_action_bar_title)
    protected String actionBarTitle;

    @BindView(R.id.register_check_email_title)
    protected TextView titleView;

    @BindView(R.id.register_check_email_text1)
    protected TextView textView1;

    @BindView(R.id.register_check_email_address_text)
    protected TextView emailAddressTextView;

    @BindView(R.id.register_check_email_text2)
    protected TextView textView2;

    @BindView(R.id.register_check_email_done_button)
    protected Button doneButton;

    /**
     * Held weakly so this fragment does not keep its host alive; it is null for any instance not
     * built through newInstance, and then navigation updates are skipped.
     */
    @Nullable
    private WeakReference<RegistrationFormListener> hostRef;

    protected AnalyticsTracker analyticsTracker;

    public static RegistrationCheckEmailFragment newInstance(String emailAddress, RegistrationFormListener listener) {
        RegistrationCheckEmailFragment fragment = new RegistrationCheckEmailFragment();

        Bundle args = new Bundle();
        // The address goes into the arguments bundle rather than a field, and onViewCreated reads
        // it back under the same key.
        args.putString("ARGUMENT_CONFIRMATION_EMAIL", emailAddress);
        fragment.setArguments(args);
        fragment.hostRef = new WeakReference<>(listener);

        return fragment;
    }

    /**
     * The two null checks make this a no-op when no host was set or when the host has already been
     * collected.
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

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_check_email, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        analyticsTracker.trackScreen(AppSection.REGISTRATION, ScreenName.REGISTRATION_FORM_SUCCEEDED);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(getResources().getString(R.string.register_check_email_title, "Motorclub Example Drive"));

        // getArguments() is dereferenced directly, so the view fails to set up if the fragment was
        // created without newInstance.
        emailAddressTextView.setText(getArguments().getString("ARGUMENT_CONFIRMATION_EMAIL"));

        textView2.setText(getResources().getString(R.string.register_check_email_text2, "Motorclub Example Drive"));

        updateNavigation();

        // Closing the hosting activity, not popping a fragment, is what ends the flow from this
        // screen.
        doneButton.setOnClickListener((View v) -> getActivity().finish());
    }

}
