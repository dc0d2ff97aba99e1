/*
 * Turns events from an EventBus into alerts for one fragment: a routing permission dialog that
 * cannot be cancelled, whose confirm button posts a RoutingPermissionDialogDismissedEvent back on
 * the bus, and a snackbar for an unknown error. register must be called first; it stores the bus,
 * snackbar factory and fragment, subscribes to the bus, and binds the color and string fields from
 * the fragment's activity. handleUnbind reverses this by unsubscribing and clearing all three
 * references, after which the dialog and snackbar handlers return early. The pause and resume
 * handlers do nothing.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import android.app.Fragment;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.RoutingPermissionDialogDismissedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.RoutingPermissionDialogNeedsDisplayEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.UnknownErrorOccurredEvent;
import com.lantalio.connectedcar.ui.SnackbarFactory;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows dialogs and snackbars for the HereToThere fragment.
 */

public class AlertHandler implements Handler {
    /**
     * Null before register and after unbind; each reader copies it into a local and stops when it
     * is null.
     */
    @Nullable
    private EventBus eventBus;

    @Nullable
    private Fragment fragment;

    @Nullable
    private SnackbarFactory snackbarHelper;

    /**
     * Filled by ButterKnife in register only when a fragment is given; until then this is 0 and
     * the two strings below are null.
     */
    @BindColor(R.color.colorPrimary)
    protected int primaryColor;

    @BindString(R.string.ht_home_route_permission_title)
    protected String permissionDialogBodyTitle;

    @BindString(R.string.ht_home_permission_proceed)
    protected String permissionDialogButtonProceed;

    public AlertHandler() {
        super();
    }

    /**
     * Any argument may be null: a null bus leaves the handler unsubscribed, and a null fragment
     * skips resource binding.
     */
    public void register(EventBus eventBus, SnackbarFactory snackbarHelper, Fragment fragment) {
        this.eventBus = eventBus;
        this.snackbarHelper = snackbarHelper;
        this.fragment = fragment;

        if(eventBus != null) {
            eventBus.register(this);
        }

        if(fragment != null) {
            ButterKnife.bind(this, fragment.getActivity());
        }
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent ignored) {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent ignored) {
    }

    @Subscribe
    public void handleRoutingPermissionDialogNeedsDisplay(RoutingPermissionDialogNeedsDisplayEvent event) {
        EventBus bus = this.eventBus;

        if (bus == null) {
            return;
        }

        Fragment currentFragment = this.fragment;

        if (currentFragment == null) {
            return;
        }

        // The body string's format argument is a fixed literal. cancelable(false) stops back
        // presses and outside taps from closing the dialog, so the positive button is the way to
        // close it.
        new MaterialDialog.Builder(currentFragment.getActivity())
                .title(this.permissionDialogBodyTitle)
                .content(currentFragment.getString(R.string.ht_home_route_permission_body, "Example Motor Club"))
                .positiveColor(this.primaryColor)
                .neutralColor(this.primaryColor)
                .positiveText(this.permissionDialogButtonProceed)
                .onPositive((materialDialog, dialogAction) -> {
                    // Rereads the field when the button is tapped instead of capturing bus, so a
                    // tap after unbind posts nothing.
                    EventBus currentBus = this.eventBus;

                    if (currentBus == null) {
                        return;
                    }

                    currentBus.post(new RoutingPermissionDialogDismissedEvent());
                })
                .cancelable(false)
                .show();
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent ignored) {
        if(this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        // Clearing the references lets the fragment be released and turns any later call or dialog
        // tap into a no-op.
        this.eventBus = null;
        this.snackbarHelper = null;
        this.fragment = null;
    }

    @Subscribe
    public void handleUnknownErrorOccurred(UnknownErrorOccurredEvent ignored) {
        // Needs both the snackbar factory and the fragment; if either is missing, the error is
        // dropped without showing anything.
        SnackbarFactory snackbarHelper = this.snackbarHelper;

        if(snackbarHelper == null) {
            return;
        }

        Fragment currentFragment = this.fragment;

        if(currentFragment == null) {
            return;
        }

        snackbarHelper
                .makeSnackbar(currentFragment.getView(), currentFragment.getString(R.string.error_ht_home_set_unknown))
                .show();
    }
}
