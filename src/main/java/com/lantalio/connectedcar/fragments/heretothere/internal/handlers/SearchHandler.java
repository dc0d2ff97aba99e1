package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.WorkCallback;
import com.lantalio.connectedcar.core.core.WorkToken;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchDismissedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchInitialisedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestFinishedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestStartedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSavedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchTermChangedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchTermSubmittedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handler which debounces the search terms typed by the user before searching for places.
 */
public class SearchHandler implements Handler, SearchView.OnQueryTextListener
{
	@Nullable EventBus eventBus;
	/**
	 * Debounce token for the latest keystroke. It is replaced on every accepted query change.
	 */
	@Nullable private WorkToken pendingSearch;
	@Nullable private StateCoordinator stateCoordinator;
	@Nullable private MapsHelper mapsHelper;
	/**
	 * At most one place search runs at a time. Each callback clears this field when its search
	 * finishes.
	 */
	@Nullable ResultToken<List<MapPlace>, Void> searchQuery;
	private boolean ignoreQueryChange;
	
	/**
	 * Search for places matching the given query, cancelling any search still in progress, and
	 * report the progress of the search over the event bus.
	 *
	 * @param query the search query to conduct
	 */
	void requestSearch(String query)
	{
		if (eventBus == null || mapsHelper == null)
		{
			return;
		}
		
		eventBus.post(new SearchRequestStartedEvent());
		
		// An older search is cancelled first, so only results for the newest query are reported.
		if (searchQuery != null)
		{
			searchQuery.cancel();
			searchQuery = null;
		}
		
		ResultCallback2<List<MapPlace>, Void> callback = new ResultCallback2<List<MapPlace>, Void>()
		{
			@Override
			public void handleSuccess(List<MapPlace> result, ResultToken source)
			{
				searchQuery = null;
				eventBus.post(new SearchRequestFinishedEvent(result));
			}
			
			@Override
			public void handleFailure(Void result, ResultToken source)
			{
				searchQuery = null;
				eventBus.post(new SearchRequestFailedEvent());
			}
		};
		
		// The maps helper's last location goes along, not the device location used for routing.
		searchQuery = mapsHelper.searchPlaces(mapsHelper.getLastLocation(), query, callback);
	}
	
	/**
	 * Bind this handler to the event bus and display
	 *
	 * @param eventBus         the event bus over which we can observe requests for a search
	 * @param stateCoordinator the object tracking the current user state
	 * @param mapsHelper       the object over which we can request a conducted search
	 */
	public void bind(EventBus eventBus, StateCoordinator stateCoordinator, MapsHelper mapsHelper)
	{
		this.eventBus = eventBus;
		this.stateCoordinator = stateCoordinator;
		this.mapsHelper = mapsHelper;
		
		if (eventBus != null)
		{
			eventBus.register(this);
		}
	}
	
	/**
	 * Pause any ongoing processing of search terms when we navigate away from the current activity
	 *
	 * @param event the event tracking when we navigate away from the current activity
	 */
	@Override
	@Subscribe
	public void handleOnPause(OnPauseEvent event)
	{
		if (pendingSearch != null)
		{
			pendingSearch.detach();
		}
	}
	
	/**
	 * Restore any pending search requests when we navigate back to the current activity
	 *
	 * @param event the event tracking when we navigate back to the current activity
	 */
	@Override
	@Subscribe
	public void handleOnResume(OnResumeEvent event)
	{
		if (pendingSearch != null)
		{
			pendingSearch.deliver();
		}
	}
	
	/**
	 * When the search is dismissed, set a marker indicating that the next query change
	 * should be ignored.
	 *
	 * @param event the event tracking when the search view is dismissed
	 */
	@Subscribe
	public void handleSearchDismissed(SearchDismissedEvent event)
	{
		ignoreQueryChange = true;
	}
	
	/**
	 * Track when the search view becomes initialised, and listen to that view so that we can respond to all
	 * changes in the search query.
	 *
	 * @param event the event tracking when the search view becomes initialised
	 */
	@Subscribe
	public void handleSearchInitialised(SearchInitialisedEvent event)
	{
		// This handler becomes the view's listener, so onQueryTextChange and onQueryTextSubmit are
		// called by the view itself.
		event.getSearchView().setOnQueryTextListener(this);
	}
	
	/**
	 * Clear the search term once a search result has been saved as a favourite.
	 *
	 * @param event the event tracking that a search result was saved as a favourite
	 */
	@Subscribe
	public void handleSearchResultSaved(SearchResultSavedEvent event)
	{
		if (eventBus == null)
		{
			return;
		}
		eventBus.post(new SearchTermChangedEvent(null));
	}
	
	/**
	 * When a search result is selected, set a marker indicating that the next query change
	 * should be ignored.
	 *
	 * @param event the event containing the result selected from search
	 */
	@Subscribe(priority = 1)
	public void handleSearchResultSelected(SearchResultSelectedEvent event)
	{
		ignoreQueryChange = true;
	}
	
	/**
	 * Release references and cancel any pending search when the handler is unbound
	 *
	 * @param event the event tracking when the activity is getting discarded
	 */
	@Override
	@Subscribe
	public void handleUnbind(UnbindEvent event)
	{
		if (eventBus != null)
		{
			eventBus.unregister(this);
		}
		
		if (pendingSearch != null)
		{
			pendingSearch.cancel();
		}
		
		if (searchQuery != null)
		{
			searchQuery.cancel();
		}
		
		searchQuery = null;
		pendingSearch = null;
		eventBus = null;
		stateCoordinator = null;
	}
	
	/**
	 * Returning false leaves the SearchView to perform its default submit action.
	 */
	@Override
	public boolean onQueryTextSubmit(String query)
	{
		if (eventBus != null)
		{
			eventBus.post(new SearchTermSubmittedEvent());
		}
		return false;
	}
	
	/**
	 * Track changes to the search query text.  Debounce the resulting search request by 300ms.
	 *
	 * @param newText the text that the user has entered
	 * @return always false, leaving the default handling to the search view
	 */
	@Override
	public boolean onQueryTextChange(String newText)
	{
		if (eventBus == null || stateCoordinator == null)
		{
			return false;
		}
		
		// Any pending debounce is cancelled before the ignore and equality checks, so even a
		// skipped change stops an older search from firing.
		if (pendingSearch != null)
		{
			pendingSearch.cancel();
		}
		if (newText != null)
		{
			// The text is cut to 200 characters before it is compared or stored. For example, a
			// 250-character entry becomes its first 200 characters.
			if (newText.length() > 200)
			{
				newText = newText.substring(0, 200);
			}
		}
		
		// The flag is one-shot: it is reset here and drops only a single change.
		if (ignoreQueryChange)
		{
			ignoreQueryChange = false;
			return false;
		}
		
		// Text equal to the stored term, including both being null, produces no event and no
		// search.
		if (TextUtils.equals(newText, stateCoordinator.getSearchTerm()))
		{
			return false;
		}
		
		eventBus.post(new SearchTermChangedEvent(newText));
		
		// Null, empty and one-character text still update the term but start no search. For
		// example, "a" is stored but not searched, and "ab" is searched.
		if (newText == null || newText.length() < 2)
		{
			//No search is queued for fewer than 2 characters
			return false;
		}
		
		final String finalNewText = newText;
		
		WorkCallback<Void> debounceCallback = new WorkCallback<Void>()
		{
			@Override
			public void handleSuccess(WorkToken source)
			{
				requestSearch(finalNewText);
			}
			
			@Override
			public void handleFailure(Void result, WorkToken source)
			{
				//No-op
			}
		};
		
		final WorkToken pending = new WorkToken<>(debounceCallback);
		
		pendingSearch = pending;
		
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
		Runnable runnable = () ->
		{
			// The field is cleared only if it still holds this token. A newer keystroke's token
			// must stay in place so that pause, resume and cancel can reach it.
			if (pending.equals(pendingSearch))
			{
				pendingSearch = null;
			}
			pending.succeed();
		};
		// Each accepted change restarts a 300 ms wait. Typing "ab" and then "abc" within 300 ms
		// cancels the first token, so only "abc" is searched.
		handler.postDelayed(runnable, 300L);
		
		return false;
	}
}
