package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.PlaceCategory;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteLocationsLoadedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSavedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.UnknownErrorOccurredEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handler responsible for loading the user's saved favourite locations, as well as updating
 * those saved favourite locations when the user elects to update their "favourite" pins.
 */
public class SavedFavouriteLocationsHandler implements Handler
{
	/**
	 * Must be set before bind. bind calls loadLocations on it unconditionally, and saveFavourite
	 * also uses it.
	 */
	protected FavouriteLocationQuery favouriteLocationQuery;
	@Nullable EventBus eventBus;
	/**
	 * Kept so the initial load can be detached, delivered or cancelled along with the saves.
	 */
	@Nullable private ResultToken<FavouriteLocationQuery.FavouriteLocations, DataLoadFailureReason> locationsQuery;
	@Nullable private StateCoordinator stateCoordinator;
	/**
	 * Saves still in progress. Each callback removes its own token.
	 */
	final List<WorkToken> pendingRequests = new ArrayList<>();
	
	/**
	 * Event used to notify over the {@link EventBus} that a "favourite" location should be set
	 * to, or replaced by, the given searched location
	 */
	public static class SetOrReplaceFavouriteEvent
	{
		private final StateCoordinator.Favourite favourite;
		private final MapPlace searchedLocation;
		
		public SetOrReplaceFavouriteEvent(StateCoordinator.Favourite favourite, MapPlace searchedLocation)
		{
			this.favourite = favourite;
			this.searchedLocation = searchedLocation;
		}
		
		public StateCoordinator.Favourite getFavourite()
		{
			return favourite;
		}
		
		public MapPlace getSearchedLocation()
		{
			return searchedLocation;
		}
	}
	
	/**
	 * Save the specified location as a favourite and notify over the bus of the update.  An error
	 * event is issued if the save fails
	 *
	 * @param favourite      the type of favourite location to track
	 * @param searchedLocation the new location pointed to by the pin
	 */
	private void saveFavourite(StateCoordinator.Favourite favourite, MapPlace searchedLocation)
	{
		// eventBus is required here because the error callback below uses it without a check.
		if (eventBus == null || searchedLocation == null)
		{
			//We won't bother saving null location values
			return;
		}
		
		// This early return means the switch below only has to handle HOME, WORK and OTHER.
		if (favourite == StateCoordinator.Favourite.NONE)
		{
			//No favourite selected, so there is nothing to save
			return;
		}
		
		final FavouriteLocation favouriteLocation = new FavouriteLocation();
		favouriteLocation.latitude = searchedLocation.latitude;
		favouriteLocation.longitude = searchedLocation.longitude;
		// The saved name is the place's destinationLabel. Only position and label are copied from
		// the MapPlace.
		favouriteLocation.placeName = searchedLocation.destinationLabel;
		
		switch (favourite)
		{
			case HOME:
				favouriteLocation.type = PlaceCategory.HOME.code;
				break;
			case WORK:
				favouriteLocation.type = PlaceCategory.WORK.code;
				break;
			case OTHER:
				favouriteLocation.type = PlaceCategory.OTHER.code;
				break;
		}
		
		WorkToken workToken = favouriteLocationQuery.saveLocation(favouriteLocation, new WorkCallback<DataLoadFailureReason>()
		{
			@Override
			public void handleSuccess(WorkToken source)
			{
				pendingRequests.remove(source);
			}
			
			@Override
			public void handleFailure(DataLoadFailureReason result, WorkToken source)
			{
				pendingRequests.remove(source);
				eventBus.post(new UnknownErrorOccurredEvent());
			}
		});
		
		pendingRequests.add(workToken);
		
		// These events are created before the save has finished. A later failure leads only to
		// UnknownErrorOccurredEvent, and nothing here reverts the favourite.
		eventBus.post(new FavouriteUpdatedEvent(favourite, favouriteLocation));
		eventBus.post(new SearchResultSavedEvent());
		
		switch (favourite)
		{
			case HOME:
				eventBus.post(new HomeSelectedEvent());
				break;
			case WORK:
				eventBus.post(new WorkSelectedEvent());
				break;
			case OTHER:
				eventBus.post(new OtherSelectedEvent());
				break;
		}
	}
	
	/**
	 * Bind this handler to the event bus and state coordinator.  Issues an initial load request
	 * for the saved locations.
	 *
	 * @param eventBus         the event bus over which we can issue state changes
	 * @param stateCoordinator an object tracking the user's current state
	 */
	public void bind(EventBus eventBus, StateCoordinator stateCoordinator)
	{
		this.eventBus = eventBus;
		this.stateCoordinator = stateCoordinator;
		
		if (eventBus != null)
		{
			eventBus.register(this);
		}
		
		// The load starts even when eventBus is null. Its success callback checks eventBus at
		// delivery time.
		ResultCallback2<FavouriteLocationQuery.FavouriteLocations, DataLoadFailureReason> callback = new ResultCallback2<FavouriteLocationQuery.FavouriteLocations, DataLoadFailureReason>()
		{
			@Override
			public void handleSuccess(FavouriteLocationQuery.FavouriteLocations result, ResultToken source)
			{
				if (eventBus != null)
				{
					eventBus.post(new FavouriteLocationsLoadedEvent(result));
				}
			}
			
			// On failure no FavouriteLocationsLoadedEvent is produced and no retry is made, so
			// nothing downstream waits on a failure signal.
			@Override
			public void handleFailure(DataLoadFailureReason result, ResultToken source)
			{
				//Load failures are ignored
			}
		};
		
		locationsQuery = favouriteLocationQuery.loadLocations(callback);
	}
	
	/**
	 * Track when we leave the current screen.  Detach any ongoing location loads and saves so that
	 * we don't update anything that isn't being displayed
	 *
	 * @param event the event tracking when we leave the current screen
	 */
	@Override
	@Subscribe
	public void handleOnPause(OnPauseEvent event)
	{
		if (locationsQuery != null)
		{
			locationsQuery.detach();
		}
		
		for (WorkToken pendingRequest : pendingRequests)
		{
			pendingRequest.detach();
		}
	}
	
	/**
	 * Track when we return to the current screen.  If there was some work pending before we paused
	 * then queue it again
	 *
	 * @param event the event issued when we return to the current screen
	 */
	@Override
	@Subscribe
	public void handleOnResume(OnResumeEvent event)
	{
		if (locationsQuery != null)
		{
			locationsQuery.deliver();
		}
		
		for (WorkToken pendingRequest : pendingRequests)
		{
			pendingRequest.deliver();
		}
	}
	
	/**
	 * Handle the selection of a new search result.  If the user has indicated that the result should
	 * be saved as a favourite location, then save that favourite
	 *
	 * @param event the event tracking the new search result
	 */
	@Subscribe
	public void handleSearchResultSelected(SearchResultSelectedEvent event)
	{
		if (stateCoordinator == null)
		{
			return;
		}
		
		// When the pending favourite is NONE this is a plain search selection, and saveFavourite
		// returns without saving.
		saveFavourite(stateCoordinator.getPendingFavourite(), event.getSearchResult());
	}
	
	/**
	 * Handle requests to update favourites locations (whether new locations or replacing old ones)
	 *
	 * @param event the event requesting a change in favourite locations
	 */
	@Subscribe
	public void handleSetOrReplaceFavourite(SetOrReplaceFavouriteEvent event)
	{
		saveFavourite(event.getFavourite(), event.getSearchedLocation());
	}
	
	/**
	 * Handle final clean-up when we navigate away from the current screen.  Cancel all ongoing loads
	 * and saves and clean up all resources.
	 *
	 * @param event marker event indicating that we can finish clean-up tasks
	 */
	@Override
	@Subscribe
	public void handleUnbind(UnbindEvent event)
	{
		// The initial load and all saves are cancelled before the references are dropped.
		// pendingRequests is cleared so that a later pause or resume has nothing to touch.
		if (locationsQuery != null)
		{
			locationsQuery.cancel();
		}
		
		if (eventBus != null)
		{
			eventBus.unregister(this);
		}
		
		for (WorkToken pendingRequest : pendingRequests)
		{
			pendingRequest.cancel();
		}
		
		pendingRequests.clear();
		locationsQuery = null;
		
		eventBus = null;
		stateCoordinator = null;
	}
}
