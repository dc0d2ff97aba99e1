/*
 * Shows or hides a fitment banner view inside a container. The banner is inserted first when the
 * coordinator reports that location is unavailable and it is not busy; otherwise it is removed.
 * bind stores the views and coordinator, registers on the bus and evaluates visibility once.
 * View-bind and loading-state events evaluate it again. Unbinding detaches the click listener and
 * drops the bus and coordinator, and a click posts a fitment navigation request.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Controls the fitment banner at the top of the dashboard; clicking it navigates to the
 * fitment screen.
 */
public class FitmentBannerOwner implements Owner, View.OnClickListener {
    @Nullable private EventBus eventBus;
    /**
     * Nulled on unbind, which makes updateVisibility a no-op until the next bind.
     */
    @Nullable private StateCoordinator coordinator;
    @Nullable private ViewGroup container;
    @Nullable private ViewGroup fitmentView;

    /**
     * Needs the coordinator, container and banner all set. Otherwise nothing changes, including
     * the banner's current attachment.
     */
    private void updateVisibility() {
        if (coordinator == null || container == null || fitmentView== null)
            return;

        // Attached again on every pass, so a new bind after handleUnbind restores clicks.
        fitmentView.setOnClickListener(this);

        // Example: if location is unavailable but the coordinator is busy, the banner is removed
        // and reappears only after a later event finds it not busy.
        if ((coordinator.isLocationUnavailable() && !coordinator.isBusy())) {
            // Android's addView throws for a child that already has a parent, so the view is added
            // only when it is detached. Index 0 places it first in the container.
            if (fitmentView.getParent() == null)
                container.addView(fitmentView, 0);
        } else {
            // Runs whether or not the banner is currently attached.
            container.removeView(fitmentView);
        }
    }

    /**
     * Refresh the view to account for any changes that might have occurred in the meantime.
     */
    public void refresh() {
        updateVisibility();
    }

    /**
     * Binds the banner and its container and registers for events.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator, ViewGroup container,
                     ViewGroup fitmentView) {
        // Everything is stored before updateVisibility, which needs the coordinator, the container
        // and the banner.
        this.eventBus = eventBus;
        this.coordinator = coordinator;
        this.container = container;
        this.fitmentView = fitmentView;

        if (this.eventBus != null) {
            this.eventBus.register(this);
        }

        updateVisibility();
    }

    @Subscribe
    @Override
    public void handleOnPause(OnPauseEvent event) {
        // Nothing to do
    }

    @Subscribe
    @Override
    public void handleOnResume(OnResumeEvent event) {
        // Nothing to do
    }

    /**
     * The banner is left in whatever attachment state it had, and container and fitmentView are
     * kept.
     */
    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent event) {
        if (fitmentView != null)
            fitmentView.setOnClickListener(null);

        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        this.eventBus = null;
        this.coordinator = null;
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event) {
        updateVisibility();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event) {
        handleUnbind(null);
    }

    @Subscribe
    public void handleLoadingStateChanged(LoadingStateChangedEvent event) {
        updateVisibility();
    }


    @Override
    public void onClick(View view) {
        // No bus means no navigation, as after unbind.
        if (eventBus == null)
            return;

        eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.FITMENT));
    }
}
