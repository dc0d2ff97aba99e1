/*
 * Writes dependencies into HereToThereHomeFragment from outside the class, one field per setter.
 * The fragment reads these fields in onViewCreated, onListItemClick and onResume, so the setters
 * it uses there must run before those callbacks.
 */
package com.lantalio.connectedcar.fragments.heretothere;

import com.lantalio.connectedcar.adapters.AnnotationDetailAdapter;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.AlertHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.AnalyticsHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.DirectionsHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.PermissionsHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.RoutingHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SavedFavouriteLocationsHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SearchHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.handlers.SetFavouriteDialogHandler;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.CarMarkerOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.HomeFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.HomeMapOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.MapLifecycleOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.MyCarFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.OtherFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.OtherMapOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchMenuOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchResultMarkerOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchResultsLayoutOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchResultsOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SelectionBarOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SelectionBarSubtitleOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.UserLocationMapOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.WorkFavouriteOwner;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.WorkMapOwner;
import com.lantalio.connectedcar.helpers.maps.RoutingHelper;
import com.lantalio.connectedcar.helpers.ui.PermissionsHelper;
import com.lantalio.connectedcar.ui.SnackbarFactory;

/**
 * One static setter per injected field of HereToThereHomeFragment. Each writes the given value
 * straight into the protected field, with no null check or copying.
 */
public final class HereToThereHomeFragmentInjector {
    /**
     * The same adapter becomes the list adapter, goes to resultsListOwner and serves
     * onListItemClick lookups.
     */
    public static void setSearchResultsAdapter(HereToThereHomeFragment instance, AnnotationDetailAdapter value) {
        instance.searchResultsAdapter = value;
    }

    public static void setConnectivityReceiver(HereToThereHomeFragment instance, InternetConnectivityBroadcastReceiver value) {
        instance.connectivityReceiver = value;
    }

    /**
     * Read on each onResume to track the screen; if it is still null then, the fragment fails on
     * resume.
     */
    public static void setAnalyticsTracker(HereToThereHomeFragment instance, AnalyticsTracker value) {
        instance.analyticsTracker = value;
    }

    /**
     * Shared by the map owners, the search handler and mapViewOwner, and given this fragment as
     * annotation click notifier.
     */
    public static void setMapsHelper(HereToThereHomeFragment instance, MapsHelper value) {
        instance.mapsHelper = value;
    }

    /**
     * The one coordinator bound to the bus and then passed to most owners and handlers.
     */
    public static void setStateCoordinator(HereToThereHomeFragment instance, StateCoordinator value) {
        instance.stateCoordinator = value;
    }

    /**
     * The alert handler is registered together with the snackbar factory, so setSnackbarFactory
     * must also have run.
     */
    public static void setAlert(HereToThereHomeFragment instance, AlertHandler value) {
        instance.alert = value;
    }

    /**
     * An AnalyticsHandler registered on the bus, separate from analyticsTracker, which onResume
     * calls directly.
     */
    public static void setAnalytics(HereToThereHomeFragment instance, AnalyticsHandler value) {
        instance.analytics = value;
    }

    /**
     * Registered with the coordinator, this fragment and the device.
     */
    public static void setDirections(HereToThereHomeFragment instance, DirectionsHandler value) {
        instance.directions = value;
    }

    /**
     * Registered with permissionsHelper, so setPermissionsHelper must also have run.
     */
    public static void setPermissionsHandler(HereToThereHomeFragment instance, PermissionsHandler value) {
        instance.permissionsHandler = value;
    }

    /**
     * Bound with routingHelper and the device, so setRoutingHelper must also have run.
     */
    public static void setRouting(HereToThereHomeFragment instance, RoutingHandler value) {
        instance.routing = value;
    }

    public static void setSavedFavourites(HereToThereHomeFragment instance, SavedFavouriteLocationsHandler value) {
        instance.savedFavourites = value;
    }

    /**
     * Bound with the coordinator and the shared mapsHelper.
     */
    public static void setSearch(HereToThereHomeFragment instance, SearchHandler value) {
        instance.search = value;
    }

    public static void setSetFavouriteDialog(HereToThereHomeFragment instance, SetFavouriteDialogHandler value) {
        instance.setFavouriteDialog = value;
    }

    public static void setSearchMenu(HereToThereHomeFragment instance, SearchMenuOwner value) {
        instance.searchMenu = value;
    }

    /**
     * The field searchResultsOwner holds a SearchResultsLayoutOwner, which gets the six result
     * state layouts.
     */
    public static void setSearchResultsOwner(HereToThereHomeFragment instance, SearchResultsLayoutOwner value) {
        instance.searchResultsOwner = value;
    }

    public static void setSelectionBar(HereToThereHomeFragment instance, SelectionBarOwner value) {
        instance.selectionBar = value;
    }

    public static void setSelectionBarSubtitle(HereToThereHomeFragment instance, SelectionBarSubtitleOwner value) {
        instance.selectionBarSubtitle = value;
    }

    /**
     * Bound with the center location button and the shared mapsHelper.
     */
    public static void setUserLocationMap(HereToThereHomeFragment instance, UserLocationMapOwner value) {
        instance.userLocationMap = value;
    }

    public static void setMyCarFavouriteOwner(HereToThereHomeFragment instance, MyCarFavouriteOwner value) {
        instance.myCarFavouriteOwner = value;
    }

    public static void setCarMarkerOwner(HereToThereHomeFragment instance, CarMarkerOwner value) {
        instance.carMarkerOwner = value;
    }

    public static void setHomeFavouriteOwner(HereToThereHomeFragment instance, HomeFavouriteOwner value) {
        instance.homeFavouriteOwner = value;
    }

    public static void setHomeMapOwner(HereToThereHomeFragment instance, HomeMapOwner value) {
        instance.homeMapOwner = value;
    }

    /**
     * Fills mapViewOwner, of type MapLifecycleOwner, which receives the root view and saved state.
     */
    public static void setMapViewOwner(HereToThereHomeFragment instance, MapLifecycleOwner value) {
        instance.mapViewOwner = value;
    }

    public static void setOtherFavouriteOwner(HereToThereHomeFragment instance, OtherFavouriteOwner value) {
        instance.otherFavouriteOwner = value;
    }

    public static void setOtherMapOwner(HereToThereHomeFragment instance, OtherMapOwner value) {
        instance.otherMapOwner = value;
    }

    /**
     * The field resultsListOwner holds a SearchResultsOwner, which is attached with the results
     * adapter.
     */
    public static void setResultsListOwner(HereToThereHomeFragment instance, SearchResultsOwner value) {
        instance.resultsListOwner = value;
    }

    public static void setSearchResultMarkerOwner(HereToThereHomeFragment instance, SearchResultMarkerOwner value) {
        instance.searchResultMarkerOwner = value;
    }

    public static void setWorkFavouriteOwner(HereToThereHomeFragment instance, WorkFavouriteOwner value) {
        instance.workFavouriteOwner = value;
    }

    public static void setWorkMapOwner(HereToThereHomeFragment instance, WorkMapOwner value) {
        instance.workMapOwner = value;
    }

    /**
     * The fragment only passes this on to the routing handler.
     */
    public static void setRoutingHelper(HereToThereHomeFragment instance, RoutingHelper value) {
        instance.routingHelper = value;
    }

    /**
     * The fragment only passes this on to the permissions handler.
     */
    public static void setPermissionsHelper(HereToThereHomeFragment instance, PermissionsHelper value) {
        instance.permissionsHelper = value;
    }

    /**
     * The fragment only passes this on to the alert handler.
     */
    public static void setSnackbarFactory(HereToThereHomeFragment instance, SnackbarFactory value) {
        instance.snackbarFactory = value;
    }
}
