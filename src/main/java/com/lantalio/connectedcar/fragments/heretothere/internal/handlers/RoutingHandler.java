package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import android.app.Fragment;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteLocationsLoadedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.PermissionGrantedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.PermissionRequestedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.RoutingPermissionDialogDismissedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.RoutingPermissionDialogNeedsDisplayEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRouteUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRouteUpdatedEvent;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handler which uses the {@link RoutingHelper} in order to calculate the routes from
 * the user's current location to each of their "favourite" locations as well as any
 * location they might search for.
 */
public class RoutingHandler implements Handler
{
	/**
	 * Cleared by handleUnbind, so route callbacks that arrive after unbinding find it null and
	 * stop there.
	 */
	@Nullable EventBus eventBus;
	private StateCoordinator stateCoordinator;
	@Nullable private RoutingHelper routingHelper;
	private Device device;
	private Fragment fragment;
	/**
	 * Route queries still in flight. Each one is added when it starts and removed by its own
	 * callback, so pause, resume and unbind only touch unfinished queries.
	 */
	final List<ResultToken> routeRequests = new ArrayList<>();
	
	/**
	 * Request that a route be calculated from the user's current location to one of their
	 * favourite saved locations
	 */
	public static class RequestFavouriteRouteEvent
	{
		private final StateCoordinator.Favourite favourite;
		
		public RequestFavouriteRouteEvent(StateCoordinator.Favourite favourite)
		{
			this.favourite = favourite;
		}
		
		public StateCoordinator.Favourite getFavourite()
		{
			return favourite;
		}
	}
	
	/**
	 * Request that a route be calculated from the user's current location to their search result
	 */
	public static class RequestSearchRouteEvent
	{
	
	}
	
	/**
	 * Inspect the user's current state, and request the calculation of any routes which are
	 * currently missing.
	 */
	private void requestMissingRoutes()
	{
		// Both are null before bind and after handleUnbind, so this is a no-op outside the bound
		// lifetime.
		if (stateCoordinator == null || eventBus == null)
		{
			return;
		}
		
		// The search route is checked before the favourites because a null favourites list returns
		// early below, and that must not block the search route.
		if (stateCoordinator.isSearchSelected() && stateCoordinator.getSearchRouteDetails() == null)
		{
			eventBus.post(new RequestSearchRouteEvent());
		}
		
		FavouriteLocationQuery.FavouriteLocations favouriteLocations = stateCoordinator.getFavouriteLocations();
		if (favouriteLocations == null)
		{
			return;
		}
		
		// Only favourites that are set and still have no route details are requested, so calling
		// this again does not repeat routes that are already calculated.
		if (favouriteLocations.homeLocation != null && stateCoordinator.getHomeRouteDetails() == null)
		{
			eventBus.post(new RequestFavouriteRouteEvent(StateCoordinator.Favourite.HOME));
		}
		
		if (favouriteLocations.workLocation != null && stateCoordinator.getWorkRouteDetails() == null)
		{
			eventBus.post(new RequestFavouriteRouteEvent(StateCoordinator.Favourite.WORK));
		}
		
		if (favouriteLocations.otherLocation != null && stateCoordinator.getOtherRouteDetails() == null)
		{
			eventBus.post(new RequestFavouriteRouteEvent(StateCoordinator.Favourite.OTHER));
		}
	}
	
	/**
	 * Request that a new route, either for the most recent search result or for one of the user's
	 * favourite saved locations, be calculated
	 *
	 * @param searchRoute whether to calculate a route for the most recent search result, or for the provided saved location
	 * @param favourite   the type of saved location for which a route should be calculated, if {@code searchRoute} is false
	 * @param location    the saved location for which a route should be calculated, if {@code searchRoute} is false
	 */
	private void requestRoute(boolean searchRoute, StateCoordinator.Favourite favourite, FavouriteLocation location)
	{
		// The caller must pass a non-null location whenever searchRoute is false. The favourite
		// fields of the location are read below without a null check.
		if (routingHelper == null || device == null || device.lastKnownLocation == null || stateCoordinator == null || fragment == null)
		{
			//Can't perform a route search without both a routing helper and the user's last known location
			return;
		}
		
		FavouriteLocationQuery.FavouriteLocations favouriteLocations = stateCoordinator.getFavouriteLocations();
		
		//Can't perform a route query if we don't have the full list of favourite locations
		if (favouriteLocations == null)
		{
			return;
		}
		
		double lat;
		double lng;
		
		// For a search route, favourite is NONE and location is null. The destination comes from
		// the state coordinator, not from the arguments.
		if (searchRoute)
		{
			MapPlace searchResult = stateCoordinator.getSearchResult();
			if (searchResult == null)
			{
				return;
			}
			lat = searchResult.latitude;
			lng = searchResult.longitude;
		}
		else
		{
			lat = location.latitude;
			lng = location.longitude;
		}
		
		ResultCallback2<RoutingHelper.RouteDetails, RoutingHelper.RouteQueryError> callback = new ResultCallback2<RoutingHelper.RouteDetails, RoutingHelper.RouteQueryError>()
		{
			@Override
			public void handleSuccess(RoutingHelper.RouteDetails result, ResultToken source)
			{
				// The token is removed before the eventBus check, so a finished query leaves the
				// list even if the handler has been unbound.
				routeRequests.remove(source);
				if (eventBus == null)
				{
					return;
				}
				// searchRoute and favourite were captured when the request was made, so the result
				// is tagged with the destination it was requested for.
				eventBus.post(searchRoute ? new SearchRouteUpdatedEvent(result) : new FavouriteRouteUpdatedEvent(favourite, result));
			}
			
			@Override
			public void handleFailure(RoutingHelper.RouteQueryError result, ResultToken source)
			{
				routeRequests.remove(source);
				if (eventBus == null)
				{
					return;
				}
				eventBus.post(searchRoute ? new SearchRouteUpdateFailedEvent(result) : new FavouriteRouteUpdateFailedEvent(favourite, result));
			}
		};
		
		// The route starts at the device's last known location, which was checked for null above.
		// It is not taken from the fragment or the search state.
		ResultToken<RoutingHelper.RouteDetails, RoutingHelper.RouteQueryError> routingQuery = routingHelper.calculateRoute(device.lastKnownLocation.latitude, device.lastKnownLocation.longitude, lat, lng, fragment.getActivity(), callback);
		
		routeRequests.add(routingQuery);
	}
	
	/**
	 * Bind this handler to an {@link EventBus}.  Requests any missing routes, if possible
	 *
	 * @param eventBus         the event bus over which state changes will be reported
	 * @param stateCoordinator an object tracking the current state of the system
	 * @param routingHelper    a helper for calculating routes between locations
	 * @param device           details about the user's current device and last known
	 *                         location
	 * @param fragment         the fragment running the search functionality
	 */
	public void bind(EventBus eventBus, StateCoordinator stateCoordinator, RoutingHelper routingHelper, Device device, Fragment fragment)
	{
		this.eventBus = eventBus;
		this.stateCoordinator = stateCoordinator;
		this.routingHelper = routingHelper;
		this.device = device;
		this.fragment = fragment;
		
		if (eventBus != null)
		{
			eventBus.register(this);
		}
		
		// fragment must be non-null whenever routingHelper and eventBus are both supplied, because
		// getActivity() is called on it here.
		if (routingHelper != null && eventBus != null)
		{
			// Without permission no routes are requested. Instead the dialog path runs, and routes
			// follow only through handlePermissionGranted. Any other InitialisationResult goes
			// straight to requesting routes.
			if (RoutingHelper.InitialisationResult.NO_PERMISSION == routingHelper.checkPermissions(fragment.getActivity()))
			{
				eventBus.post(new RoutingPermissionDialogNeedsDisplayEvent());
			}
			else
			{
				requestMissingRoutes();
			}
		}
	}
	
	/**
	 * Track the loading of favourite locations.  Request a recalculation of any missing routes.
	 *
	 * @param event the event carrying the favourite locations which were loaded
	 */
	@Subscribe
	public void handleFavouriteLocationsLoaded(FavouriteLocationsLoadedEvent event)
	{
		requestMissingRoutes();
	}
	
	/**
	 * Track an update issued to a favourite location.  Kick off the recalculation of
	 * the associated route
	 *
	 * @param event the event tracking the update
	 */
	@Subscribe
	public void handleFavouriteUpdated(FavouriteUpdatedEvent event)
	{
		// Unlike requestMissingRoutes, this requests a route even if route details already exist,
		// because the destination has changed.
		if (eventBus == null)
		{
			return;
		}
		eventBus.post(new RequestFavouriteRouteEvent(event.getFavourite()));
	}
	
	/**
	 * Detach any pending route queries when we leave the current screen
	 *
	 * @param event the event tracking when we leave the current screen
	 */
	@Override
	@Subscribe
	public void handleOnPause(OnPauseEvent event)
	{
		for (ResultToken token : routeRequests)
		{
			token.detach();
		}
	}
	
	/**
	 * Reactivate any pending route queries when we return to the current screen
	 *
	 * @param event the event tracking when we return to the current screen
	 */
	@Override
	@Subscribe
	public void handleOnResume(OnResumeEvent event)
	{
		for (ResultToken token : routeRequests)
		{
			token.deliver();
		}
	}
	
	/**
	 * Track whenever a permission is granted.  Once the routing helper can be initialised, request
	 * any missing routes.
	 *
	 * @param event the event tracking when the app is granted a permission
	 */
	@Subscribe
	public void handlePermissionGranted(PermissionGrantedEvent event)
	{
		// If the helper is already available, routes were already requested in bind, so a second
		// grant does nothing.
		if (fragment == null || routingHelper == null || routingHelper.isAvailable())
		{
			return;
		}
		
		// This identifier must match the one used in handleRoutingPermissionDialogDismissed. If
		// only one of them changes, the grant is ignored.
		if (event.getRequestIdentifier() != 20)
		{
			return;
		}
		
		// The permission is checked again because a grant for this identifier alone is not treated
		// as enough to start routing.
		if (routingHelper.checkPermissions(fragment.getActivity()) != RoutingHelper.InitialisationResult.SUCCESS)
		{
			return;
		}
		
		requestMissingRoutes();
	}
	
	/**
	 * Handle requests to recalculate a route from the user's current location to one of their
	 * saved favourite locations
	 *
	 * @param event the event requesting a new routing calculation
	 */
	@Subscribe
	public void handleRequestFavouriteRoute(RequestFavouriteRouteEvent event)
	{
		if (stateCoordinator == null)
		{
			return;
		}
		
		FavouriteLocationQuery.FavouriteLocations favouriteLocations = stateCoordinator.getFavouriteLocations();
		
		if (favouriteLocations == null)
		{
			return;
		}
		
		FavouriteLocation favouriteLocation;
		
		// NONE, which is used for search routes, falls through to default and is ignored.
		switch (event.getFavourite())
		{
			case HOME:
				favouriteLocation = favouriteLocations.homeLocation;
				break;
			case WORK:
				favouriteLocation = favouriteLocations.workLocation;
				break;
			case OTHER:
				favouriteLocation = favouriteLocations.otherLocation;
				break;
			default:
				return;
		}
		
		if (favouriteLocation == null)
		{
			return;
		}
		
		requestRoute(false, event.getFavourite(), favouriteLocation);
	}
	
	/**
	 * Handle requests to recalculate the route from the user's current location to their most recently searched location
	 *
	 * @param event the event requesting recalculation of the user's route
	 */
	@Subscribe
	public void handleRequestSearchRoute(RequestSearchRouteEvent event)
	{
		requestRoute(true, StateCoordinator.Favourite.NONE, null);
	}
	
	/**
	 * Handle the dismissal of the routing permission dialog by requesting the permission.
	 *
	 * @param event the event tracking when the dialog is dismissed
	 */
	@Subscribe
	public void handleRoutingPermissionDialogDismissed(RoutingPermissionDialogDismissedEvent event)
	{
		if (eventBus == null)
		{
			return;
		}
		eventBus.post(new PermissionRequestedEvent(20));
	}
	
	/**
	 * Trigger the calculation of a new route for the user's most recent search result after they
	 * have conducted that search
	 *
	 * @param event the event tracking the user's latest selection from their most recent search
	 */
	@Subscribe
	public void handleSearchResultSelected(SearchResultSelectedEvent event)
	{
		if (eventBus == null)
		{
			return;
		}
		
		eventBus.post(new RequestSearchRouteEvent());
	}
	
	/**
	 * Release any resources we've held, cancelling ongoing tasks and clearing up all references
	 *
	 * @param event the event tracking when we can safely release and cancel all outstanding tasks
	 */
	@Override
	@Subscribe
	public void handleUnbind(UnbindEvent event)
	{
		// Queries are cancelled before the list is cleared, and the fields are nulled last, so any
		// callback that is still delivered finds eventBus null.
		for (ResultToken token : routeRequests)
		{
			token.cancel();
		}
		
		routeRequests.clear();
		
		if (eventBus != null)
		{
			eventBus.unregister(this);
		}
		
		stateCoordinator = null;
		eventBus = null;
		routingHelper = null;
		device = null;
		fragment = null;
	}
}
