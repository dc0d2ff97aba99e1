/*
 * Keeps the state of the destination-picking screen and changes it only in response to EventBus
 * events, while other classes read it through the getters. The state covers which destination is
 * selected, which favourite slot is waiting to be filled, the search term and result, and the
 * empty-search UI state. It also keeps, for each of home, work, other and search, whether a route
 * is being fetched, whether it failed, and the last route and error. bind must be called first to
 * register the subscribers, and an UnbindEvent unregisters them. Every subscriber uses priority
 * 1000, so EventBus delivers each event here before lower-priority subscribers on the same thread
 * mode, and they see state that is already updated.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.coordinators;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteLocationsLoadedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.MapsInitialisedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchDismissedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchPresentedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestFinishedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestStartedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSavedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRouteUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRouteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchTermChangedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.RoutingHandler;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StateCoordinator {
    /**
     * Null before bind and after an UnbindEvent; handleUnbind uses it to unregister.
     */
    private @Nullable EventBus eventBus;
    private String searchTerm;
    private @Nullable MapPlace searchResult;
    /**
     * Together with unselected and searchSelected this records the active destination: a
     * favourite, a search result (NONE plus searchSelected), or nothing (unselected).
     */
    private Favourite selectedFavourite = Favourite.NONE;

    /**
     * A favourite slot chosen while it has no saved location; it is cleared when a
     * FavouriteUpdatedEvent fills that slot or when search is dismissed.
     */
    private Favourite pendingFavourite = Favourite.NONE;
    private EmptySearchUIState emptyState = EmptySearchUIState.EMPTY;

    /**
     * Null until locations are loaded or first updated; while it is null the home, work and other
     * selection handlers ignore their events.
     */
    private FavouriteLocationQuery.FavouriteLocations favouriteLocations;

    /**
     * For each destination, routing is true from the route request until success or failure.
     * Failed is set only by a failure event and cleared by a new request or a success.
     */
    private boolean homeRouting, homeRouteFailed, workRouting, workRouteFailed, otherRouting, otherRouteFailed, searchRouting, searchRouteFailed;
    /**
     * Replaced only on a successful route; neither a request nor a failure clears these, so an
     * older route can coexist with a failed flag.
     */
    private @Nullable RoutingHelper.RouteDetails homeRouteDetails, workRouteDetails, otherRouteDetails, searchRouteDetails;
    private @Nullable RoutingHelper.RouteQueryError homeError, workError, otherError, searchError;
    private boolean unselected = true, mapsInitialised, searchSelected;


    /**
     * The switches in the handlers have no NONE case, so an event carrying NONE changes no routing
     * or location field.
     */
    public enum Favourite {
        NONE,
        HOME,
        WORK,
        OTHER
    }

    public enum EmptySearchUIState {
        EMPTY,
        EMPTY_FAVOURITE,
        LOADING,
        ERROR,
        NO_RESULTS
    }

    @Nullable
    public FavouriteLocationQuery.FavouriteLocations getFavouriteLocations(){return favouriteLocations;}

    /**
     * Derives the empty state from the pending favourite: NONE gives EMPTY, and any slot gives
     * EMPTY_FAVOURITE. This overwrites LOADING, ERROR or NO_RESULTS.
     */
    private void updateEmptyState(){
        if (pendingFavourite == Favourite.NONE){
            emptyState = EmptySearchUIState.EMPTY;
        } else {
            emptyState = EmptySearchUIState.EMPTY_FAVOURITE;
        }
    }

    /**
     * Does not recompute emptyState; the new value shows up at the next SearchPresentedEvent or at
     * a selection of an empty slot.
     */
    public void setPendingFavourite(Favourite favourite){
        pendingFavourite = favourite;
    }

    /**
     * A null bus is stored but nothing is registered. EventBus throws if the same object is
     * registered twice, so bind should not be repeated without an UnbindEvent in between.
     */
    public void bind(EventBus eventBus){
        this.eventBus = eventBus;
        if (eventBus != null){ eventBus.register(this);}
    }
    @Nullable
    public RoutingHelper.RouteDetails getHomeRouteDetails() {
        return homeRouteDetails;
    }

    @Nullable
    public RoutingHelper.RouteDetails getOtherRouteDetails() {
        return otherRouteDetails;
    }

    @Nullable
    public RoutingHelper.RouteQueryError getHomeError() {
        return homeError;
    }

    @Nullable
    public RoutingHelper.RouteQueryError getOtherError() {
        return otherError;
    }

    @Nullable
    public RoutingHelper.RouteQueryError getSearchError() {
        return searchError;
    }

    @Nullable
    public RoutingHelper.RouteQueryError getWorkError() {
        return workError;
    }

    @Nullable
    public RoutingHelper.RouteDetails getSearchRouteDetails() {
        return searchRouteDetails;
    }
    /**
     * Resets only the selection; route details, errors, favourite locations and the search result
     * are kept.
     */
    @Subscribe(priority = 1000)
    public void handleCarSelected(CarSelectedEvent event){
        unselected = true;
        selectedFavourite = Favourite.NONE;
        searchSelected = false;
    }
    @Subscribe(priority = 1000)
    public void handleFavouriteLocationsLoaded(FavouriteLocationsLoadedEvent event){
        this.favouriteLocations = event.getFavouriteLocations();
    }

    /**
     * Records the failure for one slot but leaves that slot's previous route details in place.
     */
    @Subscribe(priority = 1000)
    public void handleFavouriteRouteUpdateFailed(FavouriteRouteUpdateFailedEvent event){
        switch (event.getFavourite()) {
            case HOME:
                homeRouting = false;
                homeRouteFailed = true;
                homeError = event.getError();
                break;
            case WORK:
                workRouting = false;
                workRouteFailed = true;
                workError = event.getError();
                break;
            case OTHER:
                otherRouting = false;
                otherRouteFailed = true;
                otherError = event.getError();
                break;
        }
    }

    @Subscribe(priority = 1000)
    public void handleFavouriteRouteUpdated(FavouriteRouteUpdatedEvent event){
        switch (event.getFavourite()) {
            case HOME:
                homeRouteDetails = event.getRouteDetails();
                homeRouting = false;
                homeRouteFailed = false;
                break;
            case WORK:
                workRouteDetails = event.getRouteDetails();
                workRouting = false;
                workRouteFailed = false;
                break;
            case OTHER:
                otherRouteDetails = event.getRouteDetails();
                otherRouting = false;
                otherRouteFailed = false;
                break;
        }
    }

    /**
     * Clears the pending slot only when it is the one being updated. If no locations were loaded
     * yet, it creates an empty container so the update is kept, although a later
     * FavouriteLocationsLoadedEvent replaces the whole container.
     */
    @Subscribe(priority = 1000)
    public void handleFavouriteUpdated(FavouriteUpdatedEvent event){
        if (pendingFavourite == event.getFavourite()){ pendingFavourite = Favourite.NONE;}
        if (favouriteLocations == null){ favouriteLocations = new FavouriteLocationQuery.FavouriteLocations(null, null, null);}
        switch (event.getFavourite()) {
            case HOME:
                favouriteLocations.homeLocation = event.getFavouriteLocation();
                break;
            case WORK:
                favouriteLocations.workLocation = event.getFavouriteLocation();
                break;
            case OTHER:
                favouriteLocations.otherLocation = event.getFavouriteLocation();
                break;
        }
    }

    /**
     * If home has no location, it becomes the pending slot and the empty state turns
     * EMPTY_FAVOURITE. Home is still selected either way. For example, with homeLocation null:
     * pending is HOME, emptyState is EMPTY_FAVOURITE and selected is HOME.
     */
    @Subscribe(priority = 1000)
    public void handleHomeSelected(HomeSelectedEvent event) {
        if (favouriteLocations == null){ return;}

        if (favouriteLocations.homeLocation == null) {
            pendingFavourite = Favourite.HOME;
            updateEmptyState();
        }

        unselected = false;
        selectedFavourite = Favourite.HOME;
        searchSelected = false;

    }

    @Subscribe(priority = 1000)
    public void handleMapsInitialised(MapsInitialisedEvent event) {
        mapsInitialised = true;
    }

    /**
     * Same flow as the home case, applied to the other slot.
     */
    @Subscribe(priority = 1000)
    public void handleOtherSelected(OtherSelectedEvent event) {
        if (favouriteLocations == null){ return;}

        if (favouriteLocations.otherLocation == null) {
            pendingFavourite = Favourite.OTHER;
            updateEmptyState();
        }

        unselected = false;
        selectedFavourite = Favourite.OTHER;
        searchSelected = false;

    }

    /**
     * Marks the slot as fetching and clears its old failure and error; the old route details stay
     * until a result arrives.
     */
    @Subscribe(priority = 1000)
    public void handleRequestFavouriteRoute(RoutingHandler.RequestFavouriteRouteEvent event){
        switch (event.getFavourite()) {
            case HOME:
                homeRouting = true;
                homeRouteFailed = false;
                homeError = null;
                break;
            case WORK:
                workRouting = true;
                workRouteFailed = false;
                workError = null;
                break;
            case OTHER:
                otherRouting = true;
                otherRouteFailed = false;
                otherError = null;
                break;
        }
    }

    @Subscribe(priority = 1000)
    public void handleRequestSearchRoute(RoutingHandler.RequestSearchRouteEvent event){
        searchRouting = true;
        searchRouteFailed = false;
        searchError = null;
    }

    /**
     * Leaves emptyState and searchResult as they are; emptyState is recomputed at the next
     * SearchPresentedEvent.
     */
    @Subscribe(priority = 1000)
    public void handleSearchDismissed(SearchDismissedEvent event){
        pendingFavourite = Favourite.NONE;
        searchTerm = null;
    }

    @Subscribe(priority = 1000)
    public void handleSearchPresented(SearchPresentedEvent event){
        updateEmptyState();
    }

    @Subscribe(priority = 1000)
    public void handleSearchRequestFailed(SearchRequestFailedEvent event){
        emptyState = EmptySearchUIState.ERROR;
    }

    /**
     * Requires a non-null list. An empty list gives NO_RESULTS, and for example 3 places give
     * EMPTY.
     */
    @Subscribe(priority = 1000)
    public void handleSearchRequestFinished(SearchRequestFinishedEvent event){
        if (event.getFeatures().size() == 0) {
            emptyState = EmptySearchUIState.NO_RESULTS;
        } else {
            emptyState = EmptySearchUIState.EMPTY;
        }
    }

    @Subscribe(priority = 1000)
    public void handleSearchRequestStarted(SearchRequestStartedEvent event){
        emptyState = EmptySearchUIState.LOADING;
    }

    /**
     * With searchResult null, the next selection skips the label comparison, so the existing
     * search route details are not cleared.
     */
    @Subscribe(priority = 1000)
    public void handleSearchResultSaved(SearchResultSavedEvent event){
        searchResult = null;
    }

    /**
     * Selecting a result whose destinationLabel differs from the current one drops the old search
     * route. For example, going from "A" to "B" sets the details to null, while "A" to "A" keeps
     * them. TextUtils.equals treats two null labels as equal.
     */
    @Subscribe(priority = 1000)
    public void handleSearchResultSelected(SearchResultSelectedEvent event){
        unselected = false;
        selectedFavourite = Favourite.NONE;
        searchSelected = true;

        if (searchResult != null && !TextUtils.equals(searchResult.destinationLabel, event.getSearchResult().destinationLabel)){
            searchRouteDetails = null;
        }

        searchResult = event.getSearchResult();
    }

    /**
     * Keeps the previous searchRouteDetails; only the flags and the error change.
     */
    @Subscribe(priority = 1000)
    public void handleSearchRouteUpdateFailed(SearchRouteUpdateFailedEvent event){
        searchRouting = false;
        searchRouteFailed = true;
        searchError = event.getError();
    }

    @Subscribe(priority = 1000)
    public void handleSearchRouteUpdated(SearchRouteUpdatedEvent event){
        searchRouting = false;
        searchRouteFailed = false;
        searchRouteDetails = event.getRouteDetails();
    }

    @Subscribe(priority = 1000)
    public void handleSearchTermChanged(SearchTermChangedEvent event){
        searchTerm = event.getSearchTerm();
    }

    /**
     * Unregisters from inside a subscriber, so later events, including lower-priority ones, no
     * longer reach this object until bind is called again.
     */
    @Subscribe(priority = 1000)
    public void handleUnbind(UnbindEvent event){
        if (eventBus != null){eventBus.unregister(this);}
        eventBus = null;
    }

    /**
     * Same flow as the home case, applied to the work slot.
     */
    @Subscribe(priority = 1000)
    public void handleWorkSelected(WorkSelectedEvent event) {
        if (favouriteLocations == null){ return;}

        if (favouriteLocations.workLocation == null) {
            pendingFavourite = Favourite.WORK;
            updateEmptyState();
        }

        unselected = false;
        selectedFavourite = Favourite.WORK;
        searchSelected = false;
    }

    /**
     * Null before the first SearchTermChangedEvent and after a SearchDismissedEvent.
     */
    public String getSearchTerm() {
        return searchTerm;
    }

    public EmptySearchUIState getEmptyState() {
        return emptyState;
    }

    @Nullable
    public MapPlace getSearchResult() {
        return searchResult;
    }

    public Favourite getSelectedFavourite() {
        return selectedFavourite;
    }

    public Favourite getPendingFavourite() {
        return pendingFavourite;
    }

    @Nullable
    public RoutingHelper.RouteDetails getWorkRouteDetails() {
        return workRouteDetails;
    }

    public boolean isHomeRouteFailed() {
        return homeRouteFailed;
    }

    public boolean isOtherRouteFailed() {
        return otherRouteFailed;
    }

    public boolean isSearchRouteFailed() {
        return searchRouteFailed;
    }

    public boolean isWorkRouteFailed() {
        return workRouteFailed;
    }

    /**
     * True initially and after a car is selected; any favourite or search selection makes it
     * false.
     */
    public boolean isUnselected() {
        return unselected;
    }

    public boolean isMapsInitialised() {
        return mapsInitialised;
    }

    public boolean isSearchSelected() {
        return searchSelected;
    }

    public boolean isHomeRouting() {
        return homeRouting;
    }

    public boolean isOtherRouting() {
        return otherRouting;
    }

    public boolean isSearchRouting() {
        return searchRouting;
    }

    public boolean isWorkRouting() {
        return workRouting;
    }
}
