/*
 * Dialog fragment offering two actions: the call-us view tracks the tap, starts a dial intent with
 * a fixed number and closes the dialog, while the dismiss button tracks a cancel tap and closes
 * it. Both taps are recorded under the overview section and screen.
 */
package com.lantalio.connectedcar.fragments.meta;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootDialogFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.views.CallUsView;

import nl.anwb.android.connectedcar.R;

/**
 * Full-screen dialog behind the dashboard's call button. Tapping "call us" opens the dialer with
 * the assistance number filled in; the user still places the call.
 */
public class CallDialogFragment extends AbstractRootDialogFragment {

    /**
     * Set in inject; both click listeners read it, so it must be in place before the view is
     * tapped.
     */
    protected AnalyticsTracker analyticsTracker;

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CallUsView callUsView = view.findViewById(R.id.call_us_view);
        callUsView.setOnClickListener(v -> {
            analyticsTracker.trackEvent(AppSection.OVERVIEW, ScreenName.OVERVIEW, UiElement.CALL_US_BUTTON, EventAction.CLICKED);
            // ACTION_DIAL needs no call permission.
            Intent dial = new Intent(Intent.ACTION_DIAL);
            // The number is wrapped in a tel: URI, the scheme ACTION_DIAL reads to prefill the
            // dialer.
            dial.setData(Uri.parse("tel:+31 201234567"));
            startActivity(dial);
            // Dismissing right after startActivity means the dialog is already gone when the user
            // returns from the dialer.
            dismiss();
        });

        // Cancelling only closes the dialog; no intent is started.
        view.findViewById(R.id.call_dialog_dismiss).setOnClickListener(v -> {
            analyticsTracker.trackEvent(AppSection.OVERVIEW, ScreenName.OVERVIEW, UiElement.CANCEL_BUTTON, EventAction.CLICKED);
            dismiss();
        });
    }
}
