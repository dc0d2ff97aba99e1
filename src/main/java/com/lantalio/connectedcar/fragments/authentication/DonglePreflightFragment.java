/*
 * Offers three actions on a dongle confirmation screen. Proceed notifies a weakly held
 * DongleVerificationListener and then records an analytics click. Reject opens an email compose
 * screen addressed to support and records a click whether or not an email app was found. Shop
 * opens a web page in a view intent. Every resume also records a screen event. newInstance stores
 * the listener in a field that setRetainInstance keeps across configuration changes.
 */
package com.lantalio.connectedcar.fragments.authentication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class DonglePreflightFragment extends AbstractRootFragment {

    /**
     * A weak reference, so a destroyed host is not kept alive; proceed then does nothing.
     */
    private WeakReference<DongleVerificationListener> listener;

    /**
     * Set through DonglePreflightFragmentMembersInjector and read in onResume and the click
     * handlers.
     */
    protected AnalyticsTracker analytics;

    @BindView(R.id.dongle_shop_button)
    protected Button shopButton;
    @BindView(R.id.dongle_reject_button)
    protected Button rejectButton;
    @BindView(R.id.dongle_proceed_button)
    protected Button proceedButton;

    public DonglePreflightFragment() {
        setRetainInstance(true);
    }

    public static DonglePreflightFragment newInstance(final DongleVerificationListener listener) {
        DonglePreflightFragment f = new DonglePreflightFragment();
        f.listener = new WeakReference<>(listener);
        return f;
    }

    @Override
    protected void inject(final AppInjector injector) {
        injector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dongle_preflight, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also fires when the user returns from the email or browser app.
        analytics.trackEvent(AppSection.REGISTRATION, ScreenName.CONFIRM_ACCOUNT_DETAILS);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        proceedButton.setOnClickListener(v -> {
            // Copying the field to a local makes the null check and get() use the same reference.
            final WeakReference<DongleVerificationListener> ref = listener;

            if (ref == null) {
                return;
            }

            final DongleVerificationListener callback = ref.get();

            if (callback == null) {
                return;
            }


            // The listener is notified before tracking; if it is gone the early returns above also
            // skip the click event.
            callback.dongleVerificationPassed();

            analytics.trackEvent(
                AppSection.REGISTRATION,
                ScreenName.CONFIRM_ACCOUNT_DETAILS,
                UiElement.CONFIRM_BUTTON,
                EventAction.CLICKED
            );
        });

        rejectButton.setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto URI limits the choice to email apps; EXTRA_EMAIL repeats
            // the recipient for apps that read that extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No email app is installed; stay on this screen.
            }

            analytics.trackEvent(
                AppSection.REGISTRATION,
                ScreenName.CONFIRM_ACCOUNT_DETAILS,
                UiElement.INCORRECT_DETAILS_BUTTON,
                EventAction.CLICKED
            );
        });

        shopButton.setOnClickListener(v -> {
            Uri site = Uri.parse("http://www.example.com");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    site);
            // Unlike the other two buttons, this one records no analytics event.
            startActivity(browserIntent);
        });
    }
}
