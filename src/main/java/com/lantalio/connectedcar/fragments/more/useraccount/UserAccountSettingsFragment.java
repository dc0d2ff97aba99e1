/*
 * Shows a settings list with a single sign-out entry and, below it, the device and driver
 * identifiers. Tapping the entry opens a confirmation dialog, and confirming calls signOut.
 * signOut gets the host stored by newInstance and turns off its back navigation. It then shows a
 * progress fragment on that host, which signs out, waits out a minimum display time and then opens
 * onboarding in a fresh task. Analytics records the screen view and the confirm and cancel
 * choices.
 */
package com.lantalio.connectedcar.fragments.more.useraccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.adapters.SettingsAdapter;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.ParallelAsyncTask;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.core.web.IAuthenticationManager;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.more.shared.AsynchronousTaskHost;
import com.lantalio.connectedcar.fragments.more.shared.AsynchronousTaskProgressFragment;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class UserAccountSettingsFragment extends AbstractRootListFragment {
    /**
     * Filled by the injector; onViewCreated adds the sign-out title as its only item, which is why
     * list position 0 means sign-out.
     */
    protected SettingsAdapter adapter;

    @BindView(R.id.user_account_device_id)
    protected
    TextView deviceId;

    @BindView(R.id.user_account_driver_id)
    protected
    TextView driverId;

    @BindColor(R.color.dialogButtonsAccentColor)
    protected int accentColor;

    @BindString(R.string.user_account_settings_sign_out_cancel)
    protected String signOutDialogCancelTitle;
    @BindString(R.string.user_account_settings_sign_out_confirm)
    protected String signOutDialogOKTitle;
    @BindString(R.string.user_account_settings_sign_out)
    protected String signOutTitle;
    /**
     * Set by the injector; used for the screen view in onResume and for the confirm and cancel
     * events of the sign-out dialog.
     */
    protected AnalyticsTracker analytics;

    /**
     * Runs after the user confirms in the dialog. The confirm event is tracked first. The method
     * then returns without signing out when no host reference was given or the host has already
     * been collected.
     */
    private void signOut() {
        analytics.trackEvent(AppSection.MORE, ScreenName.USER_ACCOUNT, UiElement.CONFIRM_BUTTON, EventAction.CLICKED);
        final WeakReference<AsynchronousTaskHost> reference = hostReference;

        if (reference == null) {
            return;
        }

        final AsynchronousTaskHost host = reference.get();

        if (host == null) {
            return;
        }

        // Earliest moment the completion callback may run, so the progress screen stays up for at
        // least AppConstants.signOutDelay even when signing out finishes quickly.
        final DateTime referenceTime = DateTime.now().plus(AppConstants.signOutDelay);
        // The first action receives a completion callback and starts the sign-out. Its result
        // callback moves to a background thread, so the wait below does not block the thread that
        // delivered the result.
        final AsynchronousTaskProgressFragment asyncFragment = AsynchronousTaskProgressFragment.newInstance(
                getResources().getString(R.string.signing_out_progress_message, "ANWB"),
                onComplete -> authenticationManager.signOut(() -> ParallelAsyncTask.executeInBackground(() -> {
                    // Wait until the reference time has passed before reporting completion
                    synchronized (Thread.currentThread()) {
                        // Object.wait requires holding the monitor, hence the synchronized block
                        // on the current thread; the loop re-checks after every wakeup, so an
                        // early return from wait simply waits again for what is left.
                        while (referenceTime.isAfterNow()) {
                            // Milliseconds still to wait; e.g. with the reference time 1500 ms
                            // away this is 1500 and wait sleeps up to that long.
                            final int remaining = new Period(DateTime.now(), referenceTime, PeriodType.millis()).getMillis();
                            // Stops the loop before calling wait(0), which would wait with no time
                            // limit, when the reference time passes between the loop check and
                            // this computation.
                            if (remaining <= 0) {
                                break;
                            }
                            try {
                                Thread.currentThread().wait(remaining);
                            } catch (final InterruptedException exception) {
                            }
                        }
                    }

                    // Reached only after the reference time has passed, so completion is never
                    // reported earlier than the delay.
                    onComplete.run();
                })),
                () -> {
                    // Second action passed to the progress fragment: opens onboarding, and
                    // NEW_TASK with CLEAR_TASK drops the existing activity stack so back cannot
                    // return to the signed-in screens.
                    Intent onboardingIntent = new Intent(getActivity(), OnboardingActivity.class);
                    onboardingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getActivity().startActivity(onboardingIntent);
                });

        // Back navigation on the host is turned off before the progress fragment is displayed.
        host.setBackEnabled(false);
        host.displayAsyncTaskFragment(asyncFragment);
    }

    /**
     * Weak, so this fragment does not keep the host alive; only newInstance sets it, so an
     * instance created any other way holds null here and signOut does nothing.
     */
    private WeakReference<AsynchronousTaskHost> hostReference;

    public static UserAccountSettingsFragment newInstance(AsynchronousTaskHost host) {
        final UserAccountSettingsFragment fragment = new UserAccountSettingsFragment();
        fragment.hostReference = new WeakReference<>(host);
        return fragment;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_account_settings, container, false);
    }

    @Override
    public void onListItemClick(final ListView listView, final View view, final int position, final long itemId) {
        super.onListItemClick(listView, view, position, itemId);

        // Position 0 is the sign-out entry, the only item added in onViewCreated; other positions
        // do nothing.
        if (position == 0) {
            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(signOutTitle)
                    .content(getResources().getString(R.string.user_account_settings_sign_out_alert_message, "ANWB"))
                    .positiveColor(accentColor)
                    .negativeColor(accentColor)
                    .positiveText(signOutDialogOKTitle)
                    .negativeText(signOutDialogCancelTitle)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
                            signOut();
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling the dialog only records an analytics event; the user stays
                        // signed in.
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            analytics.trackEvent(AppSection.MORE, ScreenName.USER_ACCOUNT, UiElement.CANCEL_BUTTON, EventAction.CLICKED);
                        }
                    })
                    .build();

            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen(AppSection.MORE, ScreenName.USER_ACCOUNT);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.addAll(signOutTitle);
        setListAdapter(adapter);

        // The identifiers may be null, in which case both text views keep whatever the layout put
        // in them.
        final IAuthenticationManager.UserIdentifiers userIdentifiers = authenticationManager.getUserIdentifiers();

        if (userIdentifiers != null) {
            deviceId.setText(userIdentifiers.deviceId);
            driverId.setText(userIdentifiers.driverId);
        }
    }
}
