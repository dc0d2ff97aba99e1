/*
 * Watches failed device, vehicle and fault loads on the dashboard bus. Each subscriber passes its
 * reason to handleFailure, which acts only on an unauthorized response. The first one that arrives
 * while an activity is live shows an alert that cannot be dismissed, and its button restarts the
 * task. bind and handleUnbind register and unregister the handler around the view's life.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdateFailedEvent;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Watches the dashboard's failed loads. A load rejected as unauthorized means the session is gone,
 * so the user is sent to onboarding with login on top, as the root fragment's authentication check
 * does.
 */
public class UnauthorizedHandler implements Handler
{
    @Nullable private EventBus eventBus;
    /**
     * Held weakly, so this handler does not keep the fragment reachable by itself.
     */
    @Nullable private WeakReference<Fragment> fragmentRef;
    /**
     * Several loads fail together, but only one dialog is shown.
     */
    private boolean dialogShown;

    /**
     * Registers only once even if called for each new view; each call replaces the bus and the
     * fragment.
     */
    public void bind(EventBus eventBus, Fragment fragment)
    {
        this.eventBus = eventBus;
        this.fragmentRef = new WeakReference<>(fragment);
        if(this.eventBus != null && !this.eventBus.isRegistered(this))
        {
            this.eventBus.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeviceDataUpdateFailed(DeviceDataUpdateFailedEvent event)
    {
        handleFailure(event.getReason());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVehicleDataUpdateFailed(VehicleDataUpdateFailedEvent event)
    {
        handleFailure(event.getReason());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVehicleFaultsDataUpdateFailed(VehicleFaultsDataUpdateFailedEvent event)
    {
        handleFailure(event.getReason());
    }

    private void handleFailure(DataLoadFailureReason reason)
    {
        // Any reason other than HTTP_UNAUTHORIZED returns at once. After the first dialog, every
        // later failure returns here too, and handleUnbind does not reset the flag.
        if(reason != DataLoadFailureReason.HTTP_UNAUTHORIZED || dialogShown)
        {
            return;
        }
        final Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        final Activity activity = fragment == null ? null : fragment.getActivity();
        // With no live activity there is nowhere to show the dialog. The flag stays false, so a
        // later failure can still try.
        if(activity == null || activity.isFinishing())
        {
            return;
        }

        // Set before the dialog is built, so the flag stays set even if showing the dialog throws.
        dialogShown = true;
        final Intent homeIntent = new Intent(activity, OnboardingActivity.class);
        final Intent logInIntent = new Intent(activity, LoginActivity.class);
        // Only the first intent carries the new-task and clear-task flags, which empty the current
        // task. startActivities then places login above onboarding, so going back from login lands
        // on onboarding.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Not cancelable, so back presses and outside taps leave it open and the neutral button is
        // the only way on. The message is formatted with a fixed argument.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.error_unauthorized_failure, "ACME"))
                .setNeutralButton(R.string.error_alert_ok_button_title, (dialogInterface, i) -> activity.startActivities(new Intent[]{homeIntent, logInIntent}))
                .setCancelable(false)
                .show();
    }

    /**
     * Nothing to pause or resume: this handler holds no request.
     */
    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        // The check means a repeated unbind passes without effect.
        if(eventBus != null && eventBus.isRegistered(this))
        {
            eventBus.unregister(this);
        }

        eventBus = null;
        // Without the fragment, no dialog can appear until bind runs again.
        fragmentRef = null;
    }
}
