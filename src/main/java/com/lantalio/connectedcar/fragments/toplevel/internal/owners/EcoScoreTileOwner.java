/*
 * Drives the eco score dashboard tile from the StateCoordinator's score summary and the trip
 * repository. bind stores the bus, coordinator and tile, registers on the bus and sets a first
 * LOADED or EMPTY state. Loading-state and view-bind events lead to refresh, which shows LOADING,
 * LOADED or EMPTY and clears the tile's data in both of the non-loaded cases. Unbinding
 * unregisters and detaches the click listener. A click posts an eco score navigation request.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.DashboardTileEcoScore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EcoScoreTileOwner implements Owner, View.OnClickListener {
    /**
     * Protected so that the injector in this package can assign it. refresh reads the latest trip
     * from it.
     */
    protected TripRepository repository;

    private EventBus eventBus;

    private DashboardTileEcoScore tile;
    private StateCoordinator coordinator;

    /**
     * LOADED needs four things: the coordinator is not busy, the score summary is non-null, the
     * repository has a latest trip, and both last7Days and its totalEcoScore are non-null. For
     * example, a summary whose last7Days has a null totalEcoScore ends at EMPTY.
     */
    private void refresh() {
        if (tile == null || coordinator == null) {
            return;
        }

        tile.setActive(true);

        if (coordinator.isBusy()) {
            tile.setState(DashboardTileEcoScore.State.LOADING);

            // Important: pass null to remove any existing data from the tile
            tile.updateSummary(null, null);
            // Returns so that the LOADED and EMPTY updates below do not overwrite the cleared
            // loading tile.
            return;
        }

        // getScoreSummary is called again for each check, so it should return the same object
        // within one pass.
        if (coordinator.getScoreSummary() != null) {
            if (repository.getLatestTrip() != null && coordinator.getScoreSummary().last7Days != null && coordinator
                    .getScoreSummary().last7Days.totalEcoScore != null) {
                tile.setState(DashboardTileEcoScore.State.LOADED);
                tile.updateSummary(coordinator.getScoreSummary(), coordinator.getLastKnownLocationTime());
                return;
            }
        }

        // Reached by every case that fails the checks above. The tile's data is cleared to match
        // the EMPTY state.
        tile.setState(DashboardTileEcoScore.State.EMPTY);
        tile.updateSummary(null, null);
    }

    /**
     * Unlike refresh, this check ignores the latest trip and totalEcoScore. A summary with
     * last7Days but a null total is shown as LOADED here and then as EMPTY on the first refresh.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator,
                     DashboardTileEcoScore tile) {
        this.eventBus = eventBus;
        this.tile = tile;
        this.coordinator = coordinator;

        if (this.eventBus != null) {
            this.eventBus.register(this);
        }

        if (this.tile != null) {
            this.tile.setOnClickListener(this);
            if (coordinator != null && coordinator.getScoreSummary() != null && coordinator.getScoreSummary().last7Days != null) {
                tile.updateSummary(coordinator.getScoreSummary(), coordinator.getLastKnownLocationTime());
                tile.setState(DashboardTileEcoScore.State.LOADED);
            } else {
                tile.updateSummary(null, null);
                tile.setState(DashboardTileEcoScore.State.EMPTY);
            }
        }
    }

    /**
     * Uses the default thread mode, so refresh runs on the thread that posts the event.
     */
    @Subscribe
    public void handleLoadingStateChangedEvent(LoadingStateChangedEvent event) {
        refresh();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
        // Not relevant to this class
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
        // Not relevant to this class
    }

    /**
     * Only the bus registration and the click listener are undone. The coordinator and the
     * repository stay set.
     */
    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
        if (this.tile != null)
            this.tile.setOnClickListener(null);

        this.eventBus = null;
        this.tile = null;
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event) {
        refresh();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event) {
        this.handleUnbind(null);
    }

    @Override
    public void onClick(View view) {
        // After unbind eventBus is null, so the click does nothing.
        if (eventBus != null) {
            eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.ECO_SCORE));
        }
    }
}
