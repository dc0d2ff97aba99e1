/*
 * Runs the permissions onboarding step: one button asks for fine and coarse location, another
 * turns on SMS alerts through SmsAlertQuery, and skip or continue hand control back to the
 * listener. Arguments from newInstance decide which prompts appear, and a prompt that is not
 * needed is marked done at view creation. Each outcome disables its button, rewrites its label,
 * reruns updateContinueVisibility and notifies the listener. The SMS request also posts
 * SmsAlertUpdatingEvent on the EventBus around the network call, and button clicks and screen
 * views are reported to AnalyticsTracker.
 */
package com.lantalio.connectedcar.fragments.permissions;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.queries.SmsAlertQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.SmsAlertUpdatingEvent;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;

import org.greenrobot.eventbus.EventBus;

import nl.anwb.android.connectedcar.R;

public class LocationPermissionFragment extends AbstractRootFragment {

    /**
     * Callbacks to the host; each is invoked only when a listener was supplied.
     */
    public interface LocationPermissionListener {
        void locationGranted();
        void locationForbidden();
        void actionSkip();
        void actionContinue();
        void actionSmsAlert();
    }

    protected PermissionsHelper permissionsHelper;

    protected AnalyticsTracker analyticsTracker;

    SmsAlertQuery smsAlertQuery;

    protected EventBus eventBus;

    @BindView(R.id.action)
    protected Button actionButton;

    @BindView(R.id.continue_button)
    protected Button continueButton;

    @BindView(R.id.skip_button)
    protected Button skipButton;

    @BindView(R.id.action_sms_alert)
    protected Button actionButtonSmsAlert;

    private LocationPermissionListener listener;
    /**
     * Task from the latest location request; it is null until the action button is tapped, and
     * onRequestPermissionsResult reads its status.
     */
    private PermissionsHelper.PermissionTask permissionTask;

    public static LocationPermissionFragment newInstance(LocationPermissionListener listener, boolean needLocationPermission, boolean needSmsAlertPermission) {
        LocationPermissionFragment fragment = new LocationPermissionFragment();
        // The listener lives only in this field, not in the arguments, so a fragment rebuilt from
        // its arguments has none; every callback checks for null.
        fragment.listener = listener;

        Bundle bundle = new Bundle();
        // Both flags are read in onCreateView, where a missing key counts as true.
        bundle.putBoolean("location", needLocationPermission);
        bundle.putBoolean("smsAlert", needSmsAlertPermission);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void inject (AppInjector injector) {
        injector.inject(this);
    }

    // Once neither action button can still be tapped, skip is swapped for continue.
    private void updateContinueVisibility () {
        // This method only ever hides skip; once hidden, nothing here shows it again.
        boolean hideSkip = true;

        if (actionButton.getVisibility() != View.GONE && actionButton.isEnabled()) {
            hideSkip = false;
        }

        if (actionButtonSmsAlert.getVisibility() != View.GONE && actionButtonSmsAlert.isEnabled()) {
            hideSkip = false;
        }

        if (hideSkip) {
            skipButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    private void onLocationGranted() {
        // Also used when location was never needed, so the button reads as granted and cannot be
        // tapped.
        actionButton.setText(R.string.permissions_location_granted);
        actionButton.setEnabled(false);

        updateContinueVisibility();

        if (listener != null) {
            listener.locationGranted();
        }
    }

    private void onLocationForbidden() {
        actionButton.setText(R.string.permissions_location_not_granted);
        actionButton.setEnabled(false);

        updateContinueVisibility();

        if (listener != null) {
            listener.locationForbidden();
        }
    }

    private void turnOnSmsAlerts () {
        // The true event carries a progress message; both callback paths post a false event with
        // no message to end it.
        eventBus.post(new SmsAlertUpdatingEvent(true, getString(R.string.progress_turning_on_sms_alerts)));
        smsAlertQuery.updateSmsAlerts(new ResultCallback2<Boolean, DataLoadFailureReason>() {
            @Override
            public void handleFailure(DataLoadFailureReason reason, ResultToken resultToken) {
                // The builder is created on the callback's thread, while configuring and showing
                // the dialog and posting the end event happen on the UI thread.
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                getActivity().runOnUiThread(() -> {
                    eventBus.post(new SmsAlertUpdatingEvent(false, null));
                    alert.setTitle(R.string.permissions_sms_alert_api_call_failed_header);
                    alert.setMessage(R.string.permissions_sms_alert_api_call_failed);
                    alert.setPositiveButton(R.string.error_alert_ok_button_title, null);
                    alert.show();
                });
            }

            @Override
            public void handleSuccess(Boolean result, ResultToken resultToken) {
                // The end event is posted via the UI thread, then the SMS button is marked as
                // turned on.
                getActivity().runOnUiThread(() -> eventBus.post(new SmsAlertUpdatingEvent(false, null)));
                onSmsAlertEnabled();
            }
        }, true);
    }

    /**
     * Only re-enables the button; it shows while the SMS alert is still unanswered.
     */
    public void enableSmsAlertButton() {
        actionButtonSmsAlert.setText(R.string.permissions_turn_on_sms_alerts);
        actionButtonSmsAlert.setEnabled(true);
    }

    /**
     * Called from the success callback; disables the button before rechecking skip and notifying
     * the listener via actionSmsAlert.
     */
    protected void onSmsAlertEnabled () {
        actionButtonSmsAlert.setEnabled(false);
        actionButtonSmsAlert.setText(R.string.permissions_sms_alerts_on);

        updateContinueVisibility();

        if (listener != null) {
            listener.actionSmsAlert();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_location_permission, container, false);

        ButterKnife.bind(this, view);

        // Missing arguments default to needing both prompts. Example: with location false and
        // smsAlert false, the location button is disabled first, leaving skip up because the SMS
        // button is still enabled; hiding the SMS button then reruns the check, which swaps skip
        // for continue.
        boolean needLocation = getArguments().getBoolean("location", true);

        if (!needLocation) {
            onLocationGranted();
        }

        // Without the SMS alert prompt, its explanation and button are hidden, so only the location
        // button decides whether skip shows.
        if (!getArguments().getBoolean("smsAlert", true)) {
            view.findViewById(R.id.explanation_sms_alert).setVisibility(View.GONE);

            actionButtonSmsAlert.setVisibility(View.GONE);

            updateContinueVisibility();
        }

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Matches the request code passed in requestPermissions; other codes are ignored apart
            // from the super call.
            case 2934:
                // The helper gets the result first, then the stored task's status is read.
                permissionsHelper.completeTask(requestCode, permissions, grantResults);

                // No stored task means no request was made from this instance, so the result is
                // ignored.
                if (permissionTask == null) {
                    return;
                }

                // A partial grant counts the same as a full one.
                if (permissionTask.getStatus() == PermissionsHelper.PermissionTaskStatus.GRANTED_PARTIAL
                        || permissionTask.getStatus() == PermissionsHelper.PermissionTaskStatus.GRANTED_FULL) {
                    onLocationGranted();
                } else {
                    onLocationForbidden();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is tracked on every resume, not just the first display.
        analyticsTracker.trackScreen(AppSection.PERMISSIONS, ScreenName.PERMISSIONS);
    }

    @OnClick(R.id.action)
    public void requestPermissions() {
        analyticsTracker.trackEvent(AppSection.PERMISSIONS, ScreenName.PERMISSIONS, UiElement.PERMISSIONS_LOCATION_BUTTON, EventAction.CLICKED);

        // Asks for fine and coarse location together; the result arrives in
        // onRequestPermissionsResult under the same request code.
        permissionTask = permissionsHelper.requestPermissions(this,
                2934,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @OnClick(R.id.skip_button)
    public void skip() {
        analyticsTracker.trackEvent(AppSection.PERMISSIONS, ScreenName.PERMISSIONS, UiElement.PERMISSIONS_SKIP_BUTTON, EventAction.CLICKED);
        if (listener != null) {
            listener.actionSkip();
        }
    }

    @OnClick(R.id.continue_button)
    public void moveNext() {
        analyticsTracker.trackEvent(AppSection.PERMISSIONS, ScreenName.PERMISSIONS, UiElement.PERMISSIONS_CONTINUE_BUTTON, EventAction.CLICKED);
        if (listener != null) {
            listener.actionContinue();
        }
    }

    @OnClick(R.id.action_sms_alert)
    public void smsAlert() {
        analyticsTracker.trackEvent(AppSection.PERMISSIONS, ScreenName.PERMISSIONS, UiElement.PERMISSIONS_SMS_BUTTON, EventAction.CLICKED);

        // The SMS button stays enabled until the request succeeds, so a failed attempt can be
        // tapped again.
        turnOnSmsAlerts();
    }
}
