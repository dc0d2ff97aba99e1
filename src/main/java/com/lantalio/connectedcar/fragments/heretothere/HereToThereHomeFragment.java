/*
 * Runs a map screen with search results, favourite slots and a selection bar, while holding almost
 * no logic of its own. Android lifecycle callbacks, options menu creation, list clicks, map
 * annotation clicks and permission results are each turned into an event and posted on a private
 * EventBus. In onViewCreated the injected handlers and owners are handed that bus, together with
 * the views, device, maps helper and shared StateCoordinator they need. The protected dependency
 * fields must be filled through inject before onViewCreated and onResume read them. The view
 * fields come from the ButterKnife binding. A fragment without a device skips all wiring, so the
 * events it posts reach no subscriber.
 */
package com.lantalio.connectedcar.fragments.heretothere;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.lantalio.connectedcar.adapters.AnnotationDetailAdapter;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootListFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.AnnotationClickedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OnCreateOptionsMenuEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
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
import com.lantalio.connectedcar.views.HereToThereFavourite;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

public class HereToThereHomeFragment extends AbstractRootListFragment implements MapsHelper.MapsAnnotationClickNotifier {

    /**
     * Built per fragment instance rather than taken from the default bus, so events posted here
     * reach only objects handed this bus in onViewCreated.
     */
    private final EventBus eventBus;

    /**
     * One instance is given to most handlers and owners in onViewCreated, so they all read and
     * change the same coordinator.
     */
    protected StateCoordinator stateCoordinator;

    protected SearchHandler search;

    protected SetFavouriteDialogHandler setFavouriteDialog;

    protected SavedFavouriteLocationsHandler savedFavourites;

    protected RoutingHandler routing;

    protected DirectionsHandler directions;

    protected AnalyticsHandler analytics;

    protected PermissionsHandler permissionsHandler;

    protected AlertHandler alert;

    /**
     * Set as the list adapter and given to resultsListOwner in onViewCreated; onListItemClick
     * looks up the clicked place in it by position.
     */
    protected AnnotationDetailAdapter searchResultsAdapter;

    /**
     * Shared by the user location, car, search result and favourite map owners, the search handler
     * and mapViewOwner; this fragment registers as its annotation click notifier.
     */
    protected MapsHelper mapsHelper;

    protected InternetConnectivityBroadcastReceiver connectivityReceiver;

    protected SearchMenuOwner searchMenu;

    protected SearchResultsLayoutOwner searchResultsOwner;

    protected SelectionBarOwner selectionBar;

    protected SelectionBarSubtitleOwner selectionBarSubtitle;

    protected MapLifecycleOwner mapViewOwner;

    protected UserLocationMapOwner userLocationMap;

    protected MyCarFavouriteOwner myCarFavouriteOwner;

    protected CarMarkerOwner carMarkerOwner;

    protected HomeFavouriteOwner homeFavouriteOwner;

    protected WorkFavouriteOwner workFavouriteOwner;

    protected OtherFavouriteOwner otherFavouriteOwner;

    protected HomeMapOwner homeMapOwner;

    protected WorkMapOwner workMapOwner;

    protected OtherMapOwner otherMapOwner;

    protected SearchResultsOwner resultsListOwner;

    protected SearchResultMarkerOwner searchResultMarkerOwner;

    protected RoutingHelper routingHelper;

    protected PermissionsHelper permissionsHelper;

    protected SnackbarFactory snackbarFactory;

    /**
     * Read on every onResume, so it must be injected before the fragment resumes.
     */
    protected AnalyticsTracker analyticsTracker;

    /**
     * Held weakly so the fragment does not keep the listener alive; get() can return null once the
     * listener has been collected.
     */
    private WeakReference<NavigationListener> navigationListener;

    /**
     * The view fields below are set by HereToThereHomeFragment_ViewBinding and set back to null on
     * unbind, so they are only valid while the view exists.
     */
    @BindView(R.id.ht_home_list_empty) protected ViewGroup emptyResultsLayout;
    @BindView(R.id.ht_home_list_favourite_empty) protected ViewGroup emptyFavouriteResultsLayout;
    @BindView(R.id.ht_home_list_progress) protected ViewGroup progressResultsLayout;
    @BindView(R.id.ht_home_list_error) protected ViewGroup errorResultsLayout;
    @BindView(R.id.ht_home_list_no_results) protected ViewGroup noResultsLayout;
    @BindView(R.id.ht_home_center_user_location) protected FloatingActionButton centerLocationButton;
    @BindView(R.id.ht_home_favourites_layout) protected ViewGroup favouritesLayout;
    @BindView(R.id.ht_home_search_results_layout) protected ViewGroup searchResultsLayout;
    @BindView(R.id.ht_home_favourite_car_location) protected HereToThereFavourite carLocationFavourite;
    @BindView(R.id.ht_home_favourite_home_location) protected HereToThereFavourite homeLocationFavourite;
    @BindView(R.id.ht_home_favourite_work_location) protected HereToThereFavourite workLocationFavourite;
    @BindView(R.id.ht_home_favourite_other_location) protected HereToThereFavourite otherLocationFavourite;
    @BindView(R.id.ht_home_location_title) protected TextView selectedLocationTitle;
    @BindView(R.id.ht_home_location_subtitle) protected TextView selectedLocationSubtitle;
    @BindView(R.id.ht_home_location_button) protected ImageButton selectedLocationButton;
    @BindView(R.id.ht_home_directions_button) protected Button selectedLocationDirectionsButton;

    /**
     * Set only by newInstance, never from a Bundle; onViewCreated checks it before wiring
     * anything.
     */
    private Device device;

    public HereToThereHomeFragment() {
        // Missing subscribers are logged, and a subscriber that throws does not pass the exception
        // back to the code that posted the event.
        eventBus = EventBus.builder().logNoSubscriberMessages(true).throwSubscriberException(false).build();
        // Without this, onCreateOptionsMenu would not be called and OnCreateOptionsMenuEvent would
        // never be posted.
        setHasOptionsMenu(true);
    }

    /**
     * Device and listener are written into fields directly, not into the arguments Bundle, which
     * is why a restored fragment has neither.
     */
    public static HereToThereHomeFragment newInstance(Device device, NavigationListener navigationListener) {
        HereToThereHomeFragment fragment = new HereToThereHomeFragment();
        fragment.device = device;
        fragment.navigationListener = new WeakReference<>(navigationListener);
        return fragment;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    public void annotationWithIdentifierClicked(final String identifier) {
        eventBus.post(new AnnotationClickedEvent(identifier));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The inflater and menu are passed on so subscribers can work on the menu; super runs
        // first.
        eventBus.post(new OnCreateOptionsMenuEvent(inflater, menu));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_here_to_there_home, container, false);
    }

    @Override
    public void onDestroyView() {
        // The view is already gone when UnbindEvent is posted, so subscribers can drop what they
        // hold of it.
        super.onDestroyView();

        eventBus.post(new UnbindEvent());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Position is used directly as the adapter index; for example, a click on the third row
        // posts the adapter's item 2.
        final MapPlace selection = searchResultsAdapter.getItem(position);
        eventBus.post(new SearchResultSelectedEvent(selection));
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.post(new OnPauseEvent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is not called; all three arrays go unchanged to subscribers of this bus, where
        // permissionsHandler is registered.
        eventBus.post(new PermissionsHandler.NotifyPermissionResultEvent(requestCode, permissions, grantResults));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume event is posted before the screen is tracked, and both happen after
        // super.onResume.
        eventBus.post(new OnResumeEvent());
        analyticsTracker.trackScreen(AppSection.HERE_TO_THERE, ScreenName.HERE_TO_THERE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fragment the system restores has neither device nor listener. MyCarActivity replaces
        // it with a new one once it has loaded the device again.
        if (device == null) {
            return;
        }

        // Set before the owners are bound, so the list already has its adapter when
        // resultsListOwner receives it.
        setListAdapter(searchResultsAdapter);

        // Make sure navigation is hidden in this view
        if (null != navigationListener) {
            // Both checks are needed: the field is null in a fragment not made by newInstance, and
            // get() is null once the listener is collected.
            final NavigationListener listener = navigationListener.get();

            if (null != listener) {
                // Arguments are visible and animated, so false, false hides the navigation without
                // animation.
                listener.updateNavigation(false, false);
            }
        }

        // Registered first, with the snackbar factory and this fragment as its host.
        alert.register(eventBus, snackbarFactory, this);
        // Bound to the bus here, before it is handed to the owners and handlers below.
        stateCoordinator.bind(eventBus);
        // Works with onRequestPermissionsResult, which posts results to this same bus.
        permissionsHandler.register(eventBus, permissionsHelper, this);

        // The center location button is the only view this owner gets, together with the shared
        // maps helper.
        userLocationMap.bind(eventBus, mapsHelper, centerLocationButton, stateCoordinator);
        // The car marker owner and the car favourite on the next line both receive the same
        // device.
        carMarkerOwner.attach(eventBus, device, mapsHelper, this, stateCoordinator);
        myCarFavouriteOwner.bind(eventBus, device, carLocationFavourite, stateCoordinator);
        searchResultMarkerOwner.attach(eventBus, mapsHelper, stateCoordinator, this);
        resultsListOwner.attach(eventBus, searchResultsAdapter);
        // Six layouts are passed: the results container, then the empty, empty-favourite,
        // progress, error and no-results states.
        searchResultsOwner.attach(eventBus, stateCoordinator, searchResultsLayout, emptyResultsLayout, emptyFavouriteResultsLayout, progressResultsLayout, errorResultsLayout, noResultsLayout);
        search.bind(eventBus, stateCoordinator, mapsHelper);
        // Home, work and other each get their own favourite view here and their own map owner
        // below.
        homeFavouriteOwner.bind(eventBus, homeLocationFavourite, stateCoordinator);
        workFavouriteOwner.bind(eventBus, workLocationFavourite, stateCoordinator);
        otherFavouriteOwner.bind(eventBus, otherLocationFavourite, stateCoordinator);
        homeMapOwner.bind(eventBus, mapsHelper, this, stateCoordinator);
        workMapOwner.bind(eventBus, mapsHelper, this, stateCoordinator);
        otherMapOwner.bind(eventBus, mapsHelper, this, stateCoordinator);
        // The title, location button and directions button go to the selection bar; its subtitle
        // view is bound separately to selectionBarSubtitle.
        selectionBar.attach(eventBus, selectedLocationTitle, selectedLocationButton, selectedLocationDirectionsButton, stateCoordinator, this, device);
        setFavouriteDialog.bind(eventBus, this, stateCoordinator);
        selectionBarSubtitle.bind(eventBus, stateCoordinator, this, device, selectedLocationSubtitle);
        routing.bind(eventBus, stateCoordinator, routingHelper, device, this);
        directions.register(eventBus, stateCoordinator, this, device);
        analytics.register(eventBus);
        // From here on, map annotation clicks reach annotationWithIdentifierClicked and are posted
        // as AnnotationClickedEvent.
        mapsHelper.setAnnotationClickNotifier(this);
        searchMenu.attach(eventBus, this, stateCoordinator);
        // Gets the root view and the map view id so it can find the map in this layout, plus
        // savedInstanceState for the map's state.
        mapViewOwner.attach(eventBus, mapsHelper, view, R.id.ht_home_map_view, savedInstanceState, this, device, stateCoordinator);
        savedFavourites.bind(eventBus, stateCoordinator);
    }

}
