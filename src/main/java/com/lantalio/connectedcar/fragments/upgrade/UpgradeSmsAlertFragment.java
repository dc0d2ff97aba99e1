/*
 * Shows a screen with an SMS alert button and a skip button; each click logs an analytics event
 * and then forwards to SmsAlertListener. The listener comes from newInstance or, if that left it
 * null, is taken in onAttach from the parent fragment and otherwise from the host context. Each
 * resume logs a screen view. analyticsTracker is assigned through UpgradeSmsAlertFragmentInjector,
 * and the buttons are wired by the ButterKnife binding, which calls smsAlert and skip.
 */
package com.lantalio.connectedcar.fragments.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;

import nl.anwb.android.connectedcar.R;

public class UpgradeSmsAlertFragment extends AbstractRootFragment {

    /**
     * The host's two choices on this screen, one per button.
     */
    public interface SmsAlertListener {
        void actionSmsAlert();

        void actionSkip();
    }

    private SmsAlertListener listener;

    /**
     * The listener must be set here, or the host must implement it so it is restored on recreation,
     * because both click handlers call it without a null check.
     */
    public static UpgradeSmsAlertFragment newInstance(SmsAlertListener listener) {
        UpgradeSmsAlertFragment fragment = new UpgradeSmsAlertFragment();
        fragment.listener = listener;
        return fragment;
    }

    @BindView(R.id.action_sms_alert)
    protected Button actionButtonSmsAlert;

    @BindView(R.id.skip_button)
    protected Button skipButton;

    protected AnalyticsTracker analyticsTracker;

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs only when newInstance did not provide a listener; a parent fragment that implements
        // the interface wins over the context, and if neither does the field stays null.
        if (listener == null) {
            if (getParentFragment() instanceof SmsAlertListener) {
                listener = (SmsAlertListener) getParentFragment();
            } else if (context instanceof SmsAlertListener) {
                listener = (SmsAlertListener) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upgrade_turn_on_sms, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to the screen counts as a new view.
        analyticsTracker.trackScreenView(AppSection.PERMISSIONS, ScreenName.PERMISSIONS);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.action_sms_alert)
    public void smsAlert(View view) {
        // The click is tracked before the listener runs.
        analyticsTracker.trackEvent(AppSection.PERMISSIONS, ScreenName.PERMISSIONS, UiElement.PERMISSIONS_SMS_BUTTON, EventAction.CLICKED);

        listener.actionSmsAlert();
    }

    @OnClick(R.id.skip_button)
    public void skip(View view) {
        // Tracked with the skip element, then forwarded to the listener.
        analyticsTracker.trackEvent(AppSection.PERMISSIONS, ScreenName.PERMISSIONS, UiElement.PERMISSIONS_SKIP_BUTTON, EventAction.CLICKED);

        listener.actionSkip();
    }
}
