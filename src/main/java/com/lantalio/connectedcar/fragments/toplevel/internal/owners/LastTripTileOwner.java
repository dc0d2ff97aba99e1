/*
 * Shows the most recent trip on a dashboard tile and opens either that trip or the trip list on
 * click. Two buses are involved: the one passed to bind is kept as tripEventBus, which is
 * registered for events and carries trip navigation, while the protected eventBus carries
 * trips-list navigation. refresh caches the repository's latest trip in lastTrip, and onClick
 * reads that cache to choose where to go. Unbinding unregisters tripEventBus and detaches the
 * tile.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.DashboardTileLastTrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LastTripTileOwner implements Owner, View.OnClickListener {
    /**
     * Protected so that it can be assigned from outside the class. refresh reads the latest trip
     * from it.
     */
    protected TripRepository repository;
    /**
     * Not assigned in this class. onClick uses it only for the trips-list target.
     */
    protected EventBus eventBus;
    /**
     * The bus given to bind. It is registered for events and carries the navigation request for a
     * single trip.
     */
    private EventBus tripEventBus;

    private StateCoordinator coordinator;

    private DashboardTileLastTrip lastTripTile;
    /**
     * Cleared at the start of each refresh and set only when the repository returns a trip.
     */
    private Trip lastTrip;

    private void refresh() {
        // Cleared before the early returns, so an unbound or busy pass leaves it null and the next
        // click goes to the trip list.
        lastTrip = null;
        if (lastTripTile == null || coordinator == null) {
            return;
        }

        lastTripTile.setActive(true);

        if (coordinator.isBusy()) {
            lastTripTile.setLastTrip(null);
            lastTripTile.setState(DashboardTileLastTrip.State.LOADING);
            return;
        }

        // Only read when not busy. A null result gives EMPTY, and a trip gives LOADED with that
        // trip.
        lastTrip = repository.getLatestTrip();

        if (lastTrip == null) {
            lastTripTile.setLastTrip(null);
            lastTripTile.setState(DashboardTileLastTrip.State.EMPTY);
        } else {
            lastTripTile.setLastTrip(lastTrip);
            lastTripTile.setState(DashboardTileLastTrip.State.LOADED);
        }
    }

    /**
     * No first state is set. The tile keeps its current look until a loading-state or view-bind
     * event calls refresh.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator,
                     DashboardTileLastTrip tile) {
        this.tripEventBus = eventBus;
        this.coordinator = coordinator;
        this.lastTripTile = tile;

        if (this.tripEventBus != null) {
            this.tripEventBus.register(this);
        }

        if (this.lastTripTile != null) {
            this.lastTripTile.setOnClickListener(this);
        }
    }

    @Subscribe
    public void handleLoadingStateChangedEvent(LoadingStateChangedEvent event) {
        refresh();
    }

    @Override
    public void handleOnPause(OnPauseEvent event) {
        // Not relevant to this class
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
        // Not relevant to this class
    }

    /**
     * Nulling the tile makes later refresh calls return early and leave lastTrip null. The
     * coordinator stays set.
     */
    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        if (this.tripEventBus != null) {
            this.tripEventBus.unregister(this);
        }

        if (this.lastTripTile != null)
            this.lastTripTile.setOnClickListener(null);

        this.tripEventBus = null;
        this.lastTripTile = null;
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event) {
        refresh();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event) {
        this.handleUnbind(null);
    }

    /**
     * For example, after a refresh that found a trip, the click opens that trip by its id on
     * tripEventBus. After a busy, unbound or empty refresh, it opens the trip list on eventBus.
     */
    @Override
    public void onClick(View view) {
        if (lastTrip == null) {
            eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.TRIPS_LIST));
        } else {
            tripEventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.TRIP, lastTrip.tripId));
        }
    }
}
