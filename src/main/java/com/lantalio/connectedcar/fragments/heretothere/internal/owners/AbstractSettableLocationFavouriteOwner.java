/*
 * Base for a favourite tile (home, work or other) that keeps its view in step with the shared
 * StateCoordinator through event-bus events. Subclasses only name their favourite type. bind
 * stores the bus, view and coordinator, registers for events and wires the tile's click. Loaded or
 * updated favourite data sets the cached location, the highlight and the empty look. Selection
 * events recompute the highlight by comparing the coordinator's selected favourite with this
 * tile's type. Route update events refresh the subtitle from the coordinator's route details.
 * Unbind unregisters and drops the bus, view and coordinator, after which the null checks make the
 * handlers return early.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteLocationsLoadedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;
import com.lantalio.connectedcar.ui.RouteDistanceFormatter;
import com.lantalio.connectedcar.views.HereToThereFavourite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractSettableLocationFavouriteOwner implements Owner {

    @Nullable
    protected EventBus eventBus;
    @Nullable
    protected HereToThereFavourite favouriteView;
    /**
     * Not set in bind, yet updateSubtitle uses it without a null check. It must therefore be
     * assigned before any route update event for this tile arrives.
     */
    protected RouteDistanceFormatter formatter;
    /**
     * Cached location for this tile's favourite. A null value means the slot is empty; it drives
     * the empty look and makes a click also request the search menu.
     */
    @Nullable
    protected FavouriteLocation favouriteLocation;
    @Nullable
    protected StateCoordinator stateCoordinator;

    /**
     * @return The type of favourite this is.
     */
    public abstract StateCoordinator.Favourite getFavourite();

    /**
     * Bind all necessary state.
     *
     * @param eventBus         The event bus.
     * @param favouriteView    The favourite view.
     * @param stateCoordinator The state coordinator.
     */
    public void bind(@Nullable final EventBus eventBus, @Nullable final HereToThereFavourite favouriteView, final StateCoordinator stateCoordinator) {
        this.eventBus = eventBus;
        this.favouriteView = favouriteView;
        this.stateCoordinator = stateCoordinator;

        if (eventBus != null) {
            eventBus.register(this);
        }

        if (favouriteView != null) {
            // Inside this lambda, eventBus is the bind parameter it captured, not the field, so
            // clearing the field on unbind does not stop clicks from posting. favouriteLocation,
            // by contrast, is read from the field at click time.
            favouriteView.setOnClickListener(v -> {
                if (eventBus == null) {
                    return;
                }

                // An empty slot first requests the search menu and then still falls through to the
                // switch below, so two events go out for one click.
                if (favouriteLocation == null) {
                    eventBus.post(new SearchMenuOwner.RequestShowSearchEvent());
                }

                // Each case returns after posting, so one selection event matching this tile's
                // type is sent.
                switch (getFavourite()) {
                    case HOME: eventBus.post(new HomeSelectedEvent()); return;
                    case WORK: eventBus.post(new WorkSelectedEvent()); return;
                    case OTHER: eventBus.post(new OtherSelectedEvent()); return;
                }
            });
        }
    }

    @Subscribe
    public void handleCarSelected(CarSelectedEvent event) {
        if (favouriteView == null) {
            return;
        }

        // Selecting the car clears this tile's highlight, whatever its favourite type.
        favouriteView.setHighlighted(false);
    }

    @Subscribe
    public void handleFavouriteLocationsLoaded(FavouriteLocationsLoadedEvent event) {
        if (stateCoordinator == null || favouriteView == null) {
            return;
        }

        final FavouriteLocationQuery.FavouriteLocations favouriteLocations = event.getFavouriteLocations();

        // Picks the slot matching this tile's type; for example, a WORK tile takes workLocation. A
        // null slot leaves the tile showing as empty.
        switch (getFavourite()) {
            case HOME: this.favouriteLocation = favouriteLocations.homeLocation; break;
            case WORK: this.favouriteLocation = favouriteLocations.workLocation; break;
            case OTHER: this.favouriteLocation = favouriteLocations.otherLocation; break;
        }

        // The highlight follows the coordinator's selection, not the loaded data. A selected tile
        // is therefore highlighted even when its slot is empty.
        final boolean isSelected = stateCoordinator.getSelectedFavourite() == getFavourite();

        favouriteView.setHighlighted(isSelected);
        favouriteView.setShowsEmpty(favouriteLocation == null);
    }

    @Subscribe
    public void handleFavouriteRouteUpdateFailed(FavouriteRouteUpdateFailedEvent event) {
        updateSubtitle(event.getFavourite());
    }

    @Subscribe
    public void handleFavouriteRouteUpdated(FavouriteRouteUpdatedEvent event) {
        updateSubtitle(event.getFavourite());
    }

    @Subscribe
    public void handleFavouriteUpdated(FavouriteUpdatedEvent event) {
        if (favouriteView == null || stateCoordinator == null) {
            return;
        }

        // Updates for other favourite types are ignored, so a tile reacts only to changes in its
        // own slot.
        if (event.getFavourite() != getFavourite()) {
            return;
        }

        // A null location in the event turns the tile back to its empty look.
        this.favouriteLocation = event.getFavouriteLocation();

        final boolean isSelected = stateCoordinator.getSelectedFavourite() == getFavourite();

        favouriteView.setHighlighted(isSelected);
        favouriteView.setShowsEmpty(favouriteLocation == null);
    }

    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event) {
        if (favouriteView == null || stateCoordinator == null) {
            return;
        }

        // Each tile compares its own type with the coordinator's selection. If the coordinator
        // reports HOME, only the home tile ends up highlighted, and the work and other tiles are
        // switched off.
        favouriteView.setHighlighted(getFavourite() == stateCoordinator.getSelectedFavourite());
    }

    @Subscribe
    @Override
    public void handleOnResume(final OnResumeEvent event) {
        // do nothing
    }

    @Subscribe
    @Override
    public void handleOnPause(final OnPauseEvent event) {
        // do nothing.
    }

    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent event) {
        if (favouriteView == null || stateCoordinator == null) {
            return;
        }

        favouriteView.setHighlighted(getFavourite() == stateCoordinator.getSelectedFavourite());
    }

    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event) {
        if (favouriteView == null || stateCoordinator == null) {
            return;
        }

        // Only a search result that the coordinator reports as selected clears the highlight;
        // otherwise the tile keeps its current state.
        if (! stateCoordinator.isSearchSelected()) {
            return;
        }

        favouriteView.setHighlighted(false);
    }

    @Subscribe
    @Override
    public void handleUnbind(final UnbindEvent event) {
        // Unregistering stops further event delivery. favouriteLocation and formatter are not
        // cleared.
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        eventBus = null;
        favouriteView = null;
        stateCoordinator = null;
    }

    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event) {
        if (favouriteView == null || stateCoordinator == null) {
            return;
        }

        favouriteView.setHighlighted(getFavourite() == stateCoordinator.getSelectedFavourite());
    }

    /**
     * Shared by the route-updated and route-update-failed handlers. Both re-read the route details
     * from the coordinator rather than from the event, so a failure still shows whatever details
     * the coordinator currently holds.
     */
    private void updateSubtitle(final StateCoordinator.Favourite favourite) {
        if (favourite == null || stateCoordinator == null) {
            return;
        }

        // A route event names one favourite; tiles of any other type return here.
        if (favourite != getFavourite()) {
            return;
        }

        RoutingHelper.RouteDetails details;

        switch (getFavourite()) {
            case HOME:
                details = stateCoordinator.getHomeRouteDetails();
                break;

            case WORK:
                details = stateCoordinator.getWorkRouteDetails();
                break;

            case OTHER:
                details = stateCoordinator.getOtherRouteDetails();
                break;

             // Only reached for a favourite value outside the three handled cases, which leaves
             // the subtitle untouched.
             default:
                 return;
        }

        // The details are passed to the formatter unchecked, and the formatted distance text
        // replaces the subtitle.
        if (favouriteView != null) {
            favouriteView.setSubtitleText(formatter.formatRouteDistance(details));
        }
    }
}
