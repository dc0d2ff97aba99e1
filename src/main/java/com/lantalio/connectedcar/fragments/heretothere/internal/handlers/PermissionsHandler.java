/*
 * Requests coarse and fine location permission when asked, and reports the outcome on the bus.
 * Success is a PermissionGrantedEvent carrying the request identifier; failure is a
 * PermissionDeniedEvent without one. A PermissionRequestedEvent is answered at once when both
 * permissions are already held; otherwise PermissionsHelper starts a request, and the result comes
 * back later as a NotifyPermissionResultEvent matched to its task by completeTask. Started tasks
 * are kept so handleUnbind can cancel them before unsubscribing and clearing its references; a
 * missing helper or fragment turns every request or result into a denial.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import android.Manifest;
import android.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.PermissionDeniedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.PermissionGrantedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.PermissionRequestedEvent;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles location permission requests for the HereToThere fragment.
 */
public class PermissionsHandler implements Handler {
    @Nullable
    private EventBus eventBus;

    @Nullable
    private PermissionsHelper permissionsHelper;

    @Nullable
    private Fragment fragment;

    /**
     * Holds the tasks started by handlePermissionsRequested; it is created once, and handleUnbind
     * is where it is emptied.
     */
    private final Set<PermissionsHelper.PermissionTask> permissionTasks;

    public PermissionsHandler() {
        super();

        this.permissionTasks = new HashSet<>();
    }

    public void register(EventBus eventBus, PermissionsHelper permissionsHelper, Fragment fragment) {
        this.eventBus = eventBus;
        this.permissionsHelper = permissionsHelper;
        this.fragment = fragment;

        if(eventBus != null) {
            eventBus.register(this);
        }
    }

    @Subscribe
    public void handleNotifyPermissionResult(NotifyPermissionResultEvent event) {
        // Without a bus there is nowhere to report, so the result is dropped.
        if (this.eventBus == null) {
            return;
        }

        // After unbind the helper and fragment are gone, so the result is reported as a denial
        // instead of being ignored.
        if (this.permissionsHelper == null || this.fragment == null) {
            this.eventBus.post(new PermissionDeniedEvent());
            return;
        }

        // completeTask looks up the started request by its identifier; a null return means no
        // matching task, which also counts as a denial.
        PermissionsHelper.PermissionTask task = this.permissionsHelper.completeTask(
                event.getIdentifier(),
                event.getPermissions(),
                event.getGrantResults());

        if (task == null) {
            this.eventBus.post(new PermissionDeniedEvent());
            return;
        }

        PermissionsHelper.PermissionTaskStatus status = task.getStatus();

        // Any status other than GRANTED_FULL is reported as a denial.
        if (status != PermissionsHelper.PermissionTaskStatus.GRANTED_FULL) {
            this.eventBus.post(new PermissionDeniedEvent());
            return;
        }

        this.eventBus.post(new PermissionGrantedEvent(event.getIdentifier()));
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
    public void handlePermissionsRequested(PermissionRequestedEvent event) {
        if (this.eventBus == null) {
            return;
        }

        if (this.permissionsHelper == null || this.fragment == null) {
            this.eventBus.post(new PermissionDeniedEvent());
            return;
        }

        // Both location permissions must already be held to skip the request; if either is
        // missing, both are requested together.
        if (this.permissionsHelper.hasPermission(this.fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) &&
                this.permissionsHelper.hasPermission(this.fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.eventBus.post(new PermissionGrantedEvent(event.getRequestIdentifier()));
            return;
        }

        PermissionsHelper.PermissionTask task = this.permissionsHelper.requestPermissions(
                this.fragment,
                event.getRequestIdentifier(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // Kept so that handleUnbind can cancel it if the screen is unbound before the result
        // arrives.
        this.permissionTasks.add(task);
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent ignored) {
        // Cancels every outstanding task before the helper and fragment references are dropped.
        for (PermissionsHelper.PermissionTask permissionTask : this.permissionTasks) {
            permissionTask.cancel();
        }

        this.permissionTasks.clear();

        if(this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        this.eventBus = null;
        this.permissionsHelper = null;
        this.fragment = null;
    }

    /**
     * Carries a permission result onto the bus, with the identifier tying it to its request. Both
     * arrays are copied on the way in and on every read, so no holder can change the stored
     * values.
     */
    public static class NotifyPermissionResultEvent {
        private final int identifier;

        @NonNull
        private final String[] permissions;

        @NonNull
        private final int[] grantResults;

        /**
         * A null array throws NullPointerException here, because clone is called on both.
         */
        public NotifyPermissionResultEvent(int identifier, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super();

            this.identifier = identifier;
            this.permissions = permissions.clone();
            this.grantResults = grantResults.clone();
        }

        @NonNull
        int[] getGrantResults() {
            return this.grantResults.clone();
        }

        int getIdentifier() {
            return this.identifier;
        }

        @NonNull
        String[] getPermissions() {
            return this.permissions.clone();
        }
    }
}
