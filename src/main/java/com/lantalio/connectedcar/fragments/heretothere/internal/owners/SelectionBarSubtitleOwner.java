/*
 * Keeps the selection bar's subtitle in step with the here-to-there state held by the
 * StateCoordinator. bind stores its collaborators, registers on the bus and renders once.
 * Afterwards every selection, route-request and route-result event funnels into updateSubtitle,
 * which reads the coordinator and shows one of four outputs: the car's last update time, an
 * updating notice, an error message, or the formatted route distance. Selecting home, work, other
 * or a search result first checks whether a route is already known; if not, it posts a route
 * request instead of rendering, and that request event triggers the refresh. handleUnbind
 * unregisters and drops every reference.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.app.Fragment;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRouteUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRouteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.RoutingHandler;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;
import com.lantalio.connectedcar.helpers.ui.TimeFormatHelper;
import com.lantalio.connectedcar.ui.RouteDistanceFormatter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Updates the selection bar subtitle
 */
public class SelectionBarSubtitleOwner implements Owner
{
    /**
     * Not assigned in this class; it must be set from outside before any route with details is
     * shown, because showRouteDetails dereferences it.
     */
    protected RouteDistanceFormatter formatter;

    /**
     * Null before bind and after unbind; the handlers that post check it first.
     */
    @Nullable
    private EventBus eventBus;
    
    private StateCoordinator coordinator;
    private Fragment fragment;
    private TextView subtitleView;
    private Device device;

    /**
     * Updates the subtitle text
     */
    private void updateSubtitle() {
        // All three are needed: the coordinator for state, the view for output and the fragment
        // for resources further down. Before bind or after unbind this method does nothing.
        if ((coordinator == null) || (subtitleView == null) || (fragment == null)) {
            return;
        }

        // Show when the car's location was last updated if the car is selected
        if (coordinator.isUnselected()) {
            if ((device != null) && (device.lastKnownLocation != null)) {
                Location location = device.lastKnownLocation;
                Resources resources = subtitleView.getResources();
                // Falls back to the device's last update when the fix has no timestamp; a device
                // with no known location at all clears the text instead.
                Date timestampDate = (location.locationTimestamp != null) ? location.locationTimestamp : device.lastUpdatedDate;
                DateTime timeStamp = new DateTime(timestampDate, DateTimeZone.UTC);
                String lastUpdated = TimeFormatHelper.formatLastUpdated(resources, timeStamp);
                subtitleView.setText(resources.getString(R.string.ht_home_location_last_updated, lastUpdated));
                return;
            }
            // Clears any route text left over from an earlier selection.
            subtitleView.setText(null);
            return;
        }

        final RoutingHelper.RouteDetails routeDetails;
        final RoutingHelper.RouteQueryError routeError;
        final StateCoordinator.Favourite routeFavourite;
        // Set from the routing flags; a route that is still routing never reports an error,
        // because the failed flag is checked only in the else branch.
        boolean updating = false;
        boolean error = false;
        // Get route details/error and updating/failed state from the search route if a search
        // is selected, or from the selected favourite if not.
        if (coordinator.isSearchSelected()) {
            routeFavourite = null;
            routeDetails = coordinator.getSearchRouteDetails();
            routeError = coordinator.getSearchError();
            if (coordinator.isSearchRouting()) {
                updating = true;
            } else if (coordinator.isSearchRouteFailed()) {
                error = true;
            }
        }
        else {
            StateCoordinator.Favourite selected = coordinator.getSelectedFavourite();
            // Each case copies the matching favourite's details, error and flags into the shared
            // locals, so the rendering below is the same for every source.
            switch (selected) {
                case HOME:
                    routeFavourite = StateCoordinator.Favourite.HOME;
                    routeDetails = coordinator.getHomeRouteDetails();
                    routeError = coordinator.getHomeError();
                    if (coordinator.isHomeRouting()) {
                        updating = true;
                    } else if (coordinator.isHomeRouteFailed()) {
                        error = true;
                    }
                    break;
                case WORK:
                    routeFavourite = StateCoordinator.Favourite.WORK;
                    routeDetails = coordinator.getWorkRouteDetails();
                    routeError = coordinator.getWorkError();
                    if (coordinator.isWorkRouting()) {
                        updating = true;
                    } else if (coordinator.isWorkRouteFailed()) {
                        error = true;
                    }
                    break;
                case OTHER:
                    routeFavourite = StateCoordinator.Favourite.OTHER;
                    routeDetails = coordinator.getOtherRouteDetails();
                    routeError = coordinator.getOtherError();
                    if (coordinator.isOtherRouting()) {
                        updating = true;
                    } else if (coordinator.isOtherRouteFailed()) {
                        error = true;
                    }
                    break;
                // A selection other than the three favourites leaves the subtitle untouched.
                default:
                    return;
            }
        }

        // Resources come from the fragment here, but from the view in the car branch above.
        Resources resources = fragment.getResources();

        // Update the subtitle according to current route state
        if (updating) {
            showUpdating(resources);
        } else if (error) {
            // routeFavourite is null only on the search path, so this is true exactly for
            // searches.
            boolean isSearchRoute = routeFavourite == null;
            showRouteError(resources, routeError, isSearchRoute, routeFavourite);
        } else if (routeDetails == null) {
            subtitleView.setText(null);
        } else {
            // Shows the formatted route distance
            showRouteDetails(routeDetails);
        }
    }

    /**
     * Shows that a route is updating
     */
    private void showUpdating(Resources resources) {
        if (subtitleView == null) {
            return;
        }
        subtitleView.setText(resources.getString(R.string.route_distance_updating));
    }

    /**
     * Shows the proper message for a failed route
     */
    private void showRouteError(Resources resources, @Nullable RoutingHelper.RouteQueryError routeError, boolean isSearchRoute, @Nullable StateCoordinator.Favourite favourite) {
        // Only NO_PERMISSION gets a specific message; any other error, including a null one, falls
        // through to the generic failure text at the end.
        if (subtitleView == null) {
            return;
        }

        // If the route query failed because of missing location permissions, show a custom message
        if (RoutingHelper.RouteQueryError.NO_PERMISSION == routeError) {
            // Search query
            if (isSearchRoute) {
                String subtitleText = resources.getString(R.string.route_distance_update_failed_no_perm_search);
                subtitleView.setText(subtitleText);
                return;
            }
            // Favourite query
            if (favourite == null) {
                resources.getString(R.string.route_distance_update_failed);
                return;
            }
            switch (favourite) {
                case HOME:
                    // The favourite's button label is substituted into the shared no-permission
                    // message, so one string serves all three favourites.
                    subtitleView.setText(resources.getString(R.string.route_distance_update_failed_no_perm, resources.getString(R.string.ht_button_home)));
                    return;
                case WORK:
                    subtitleView.setText(resources.getString(R.string.route_distance_update_failed_no_perm, resources.getString(R.string.ht_button_work)));
                    return;
                case OTHER:
                    subtitleView.setText(resources.getString(R.string.route_distance_update_failed_no_perm, resources.getString(R.string.ht_button_other)));
                    return;
                default:
                    subtitleView.setText(resources.getString(R.string.route_distance_update_failed));
                    return;
            }
        }

        // Default error message
        subtitleView.setText(resources.getString(R.string.route_distance_update_failed));
    }

    /**
     * Shows the formatted route distance
     */
    private void showRouteDetails(RoutingHelper.RouteDetails routeDetails) {
        if (subtitleView == null) {
            return;
        }
        // The subtitle is whatever the formatter makes of the route details; formatter must
        // already be set here.
        String distanceText = formatter.formatTripDistance(routeDetails);
        subtitleView.setText(distanceText);
    }

    /**
     * Registers before the first render; the immediate updateSubtitle covers state already in the
     * coordinator, since no event will announce it.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator, Fragment fragment, Device device, TextView subtitleView) {
        this.eventBus = eventBus;
        this.coordinator = coordinator;
        this.fragment = fragment;
        this.subtitleView = subtitleView;
        this.device = device;
        
        if (eventBus != null) {
            eventBus.register(this);
        }
        updateSubtitle();
    }

    /**
     * Car selection never needs a route, so it only re-renders, which produces the last-update
     * text.
     */
    @Subscribe
    public void handleCarSelected(CarSelectedEvent event)
    {
        this.updateSubtitle();
    }

    /**
     * Route results, for favourites and searches alike, only change what the coordinator reports,
     * so each result event just re-renders.
     */
    @Subscribe
    public void handleFavouriteRouteUpdateFailed(FavouriteRouteUpdateFailedEvent event)
    {
        this.updateSubtitle();
    }

    @Subscribe
    public void handleFavouriteRouteUpdated(FavouriteRouteUpdatedEvent event)
    {
        this.updateSubtitle();
    }

    /**
     * Three outcomes: with no saved home location, render straight away; with a location but no
     * cached route, request one; with a cached route, render it at once.
     */
    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event)
    {
        // Needs the bus because one branch posts; without it even the render branches are skipped.
        if ((coordinator == null) || (this.eventBus == null)) {
            return;
        }
        FavouriteLocationQuery.FavouriteLocations locations = coordinator.getFavouriteLocations();
        if ((locations == null) || (locations.homeLocation == null))
        {
            this.updateSubtitle();
        }
        else if (coordinator.getHomeRouteDetails() == null)
        {
            // Nothing is rendered here; the request is also delivered to
            // handleRequestFavouriteRoute, which renders from the routing state the coordinator
            // then reports.
            this.eventBus.post(new RoutingHandler.RequestFavouriteRouteEvent(StateCoordinator.Favourite.HOME));
        }
        else
        {
            this.updateSubtitle();
        }
    }

    /**
     * No pause or resume work; the bodies exist only to satisfy Owner.
     */
    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
    }

    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent event)
    {
        if ((coordinator == null) || (this.eventBus == null)) {
            return;
        }
        FavouriteLocationQuery.FavouriteLocations locations = coordinator.getFavouriteLocations();
        if ((locations == null) || (locations.otherLocation == null))
        {
            this.updateSubtitle();
        }
        else if (coordinator.getOtherRouteDetails() == null)
        {
            this.eventBus.post(new RoutingHandler.RequestFavouriteRouteEvent(StateCoordinator.Favourite.OTHER));
        }
        else
        {
            this.updateSubtitle();
        }
    }

    /**
     * Runs for requests posted by this class and by any other poster, so a route request started
     * elsewhere also refreshes the subtitle.
     */
    @Subscribe
    public void handleRequestFavouriteRoute(RoutingHandler.RequestFavouriteRouteEvent event)
    {
        this.updateSubtitle();
    }

    @Subscribe
    public void handleRequestSearchRoute(RoutingHandler.RequestSearchRouteEvent event)
    {
        this.updateSubtitle();
    }

    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event)
    {
        // Same request-or-render choice as for the favourites, but without a saved-location check.
        if ((coordinator != null) && (this.eventBus != null))
        {
            RoutingHelper.RouteDetails routeDetails = coordinator.getSearchRouteDetails();
            if (routeDetails == null) {
                // Rendering is left to handleRequestSearchRoute, which receives this event too.
                this.eventBus.post(new RoutingHandler.RequestSearchRouteEvent());
            } else {
                this.updateSubtitle();
            }
        }
    }

    @Subscribe
    public void handleSearchRouteUpdateFailed(SearchRouteUpdateFailedEvent event)
    {
        this.updateSubtitle();
    }

    @Subscribe
    public void handleSearchRouteUpdated(SearchRouteUpdatedEvent event)
    {
        this.updateSubtitle();
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        // Unregistering first stops further deliveries; once the fields are cleared, every
        // handler's null guard makes it a no-op.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        
        eventBus = null;
        coordinator = null;
        fragment = null;
        subtitleView = null;
        device = null;
    }

    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event)
    {
        // Mirrors handleHomeSelected, using the work location and work route.
        if ((coordinator == null) || (eventBus == null)) {
            return;
        }
        FavouriteLocationQuery.FavouriteLocations locations = coordinator.getFavouriteLocations();
        if ((locations == null) || (locations.workLocation == null))
        {
            this.updateSubtitle();
        }
        else if (coordinator.getWorkRouteDetails() == null)
        {
            this.eventBus.post(new RoutingHandler.RequestFavouriteRouteEvent(StateCoordinator.Favourite.WORK));
        }
        else
        {
            this.updateSubtitle();
        }
    }
}
