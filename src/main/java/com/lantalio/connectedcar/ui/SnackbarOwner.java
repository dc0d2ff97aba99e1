package com.lantalio.connectedcar.ui;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Owns the one snackbar of a screen. attach gives it the view to show on; with an event bus it
 * also detaches itself on the ViewUnbindEvent of that bus. A message replaces the one shown. A
 * persistent message stays until dismiss, a tap on it, or detach.
 */
public class SnackbarOwner implements InternetConnectivityBroadcastReceiver.InternetConnectivityNotifier {

    private final SnackbarFactory snackbarFactory = new SnackbarFactory();
    private WeakReference<Activity> activityRef;
    private View parentView;
    private EventBus eventBus;
    private Snackbar snackbar;

    public void attach(Activity activity, EventBus eventBus, View parentView) {
        this.activityRef = new WeakReference<>(activity);
        this.parentView = parentView;
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        this.eventBus = eventBus;
    }

    /**
     * Dismisses the message shown and forgets the view, so later messages are dropped until the
     * next attach.
     */
    public void detach() {
        dismiss();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        eventBus = null;
        parentView = null;
        activityRef = null;
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    /**
     * Persistent: shown until dismissed.
     */
    public void showMessage(String message) {
        showMessage(message, true);
    }

    public void showMessage(String message, boolean persistent) {
        if (parentView == null) {
            Timber.d("No view attached, message dropped: %s", message);
            return;
        }

        dismiss();
        final Snackbar shown = snackbarFactory.makeSnackbar(parentView, message);
        if (persistent) {
            shown.setDuration(Snackbar.LENGTH_INDEFINITE);
        }
        shown.getView().setOnClickListener(v -> shown.dismiss());
        snackbar = shown;
        shown.show();
    }

    /**
     * Offline shows the offline message until the connection is back.
     */
    @Override
    public void internetConnectionAvailabilityChanged(boolean connected) {
        final Activity activity = activityRef == null ? null : activityRef.get();
        if (connected) {
            dismiss();
        } else if (activity != null) {
            showMessage(activity.getString(R.string.error_offline_snackbar_title));
        }
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent e) {
        detach();
    }
}
