/*
 * Runs the car dashboard screen as a retained fragment that wires data handlers and tile owners to
 * a private event bus and reacts to the events they post. Handlers that load and process data are
 * bound once in onCreate, guarded by initialized. Tile, layout and toolbar owners are rebound to
 * the new views in every onViewCreated, and all of them share stateCoordinator, which holds the
 * loading time and busy state. A refresh is an OnRefreshRequestedEvent posted on that bus: from a
 * push flag, from a DashboardRequestRefreshEvent, or when data is more than ten minutes old on
 * view creation or selection. The fragment subscribes to its private bus from onResume to onPause,
 * and to the injected eventSubscriptions bus from onCreate until the hosting activity finishes.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lantalio.connectedcar.activities.OnboardingMoreActivity;
import com.lantalio.connectedcar.activities.WhatsNewActivity;
import com.lantalio.connectedcar.network.ConnectivityChecker;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.ServiceInjectionQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ChildActivityDismissedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeepLinkEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceInstallationStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.NoInternetEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnBoardingStateChangeEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OnRefreshRequestedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.RefreshFromPushNotificationEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.AnalyticsHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.ConnectedStatusDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DeviceDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DriverScoreHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FaultDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FitmentDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FuelLevelDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LastTripHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LoadingStateTracker;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.RefreshRequestHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.UnauthorizedHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataUpdatedHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.BatteryHealthTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardTileLayoutOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardToolbarOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DriverSummaryTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.EcoScoreTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FaultCodeTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FitmentBannerOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FitmentTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FuelLevelTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.HereToThereTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.LastTripTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OdometerOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OverviewMapOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.ParkingTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.StartWarningTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.SwipeRefreshOwner;
import com.lantalio.connectedcar.helpers.utils.AnalyticsReporter;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.DashboardTileDriverSummary;
import com.lantalio.connectedcar.views.DashboardTileEcoScore;
import com.lantalio.connectedcar.views.DashboardTileFuelLevel;
import com.lantalio.connectedcar.views.DashboardTileLastTrip;
import com.lantalio.connectedcar.views.DashboardTileOdometer;
import com.lantalio.connectedcar.views.DashboardTileStartWarning;
import com.lantalio.connectedcar.views.GenericDashboardTile;
import com.lantalio.connectedcar.views.OverviewStaticMapView;

import java.lang.ref.WeakReference;

import org.joda.time.DateTime;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NavigationHandler.NavigationHandlerListener through navigateToEcoScoreOverview and
 * navigateToTripList, which forward to the weakly held dashboard listener; navigationHandler is
 * bound with this fragment as that listener.
 */
public class DashboardFragment extends AbstractRootFragment implements NavigationHandler.NavigationHandlerListener, TopLevelFragment {

    /**
     * Becomes true on the first onCreate. Because the instance is retained, it stays true across
     * activity recreation, so the handlers are bound to eventBus only once.
     */
    private boolean initialized;
    /**
     * Set only at the very end of onViewCreated; until then onFragmentSelected returns
     * immediately.
     */
    private boolean viewReady;
    /**
     * A weak reference, so the retained fragment does not keep a destroyed activity alive. It can
     * therefore be null or cleared, and onResume re-acquires it from the activity in that case.
     */
    private WeakReference<DashboardNavigationListener> listenerRef;

    @BindView(R.id.dash_tiles_container)
    protected ViewGroup dashTilesContainer;
    @BindView(R.id.start_warning_container)
    protected ViewGroup startWarningContainer;
    @BindView(R.id.dash_tile_last_trip_container)
    protected ViewGroup tileLastTripContainer;
    @BindView(R.id.dash_tile_eco_score_container)
    protected ViewGroup tileEcoScoreContainer;
    @BindView(R.id.dash_tile_fuel_level_container)
    protected ViewGroup tileFuelLevelContainer;
    @BindView(R.id.dash_tile_container_1)
    protected ViewGroup batteryHealthTileContainer;
    @BindView(R.id.dash_tile_container_4)
    protected ViewGroup faultCodeTileContainer;
    @BindView(R.id.dash_tile_container_5)
    protected ViewGroup hereToThereTileContainer;
    @BindView(R.id.dash_tile_container_6)
    protected ViewGroup parkingTileContainer;

    @BindView(R.id.dash_tile_last_trip)
    protected DashboardTileLastTrip dashboardTileLastTrip;
    @BindView(R.id.dash_tile_1)
    protected GenericDashboardTile batteryHealthTile;
    @BindView(R.id.dash_tile_4)
    protected GenericDashboardTile faultCodeTile;
    @BindView(R.id.dash_tile_fitment)
    protected GenericDashboardTile fitmentTile;
    @BindView(R.id.dash_tile_fitment_container)
    protected ViewGroup fitmentContainer;
    @BindView(R.id.dash_tile_5)
    protected GenericDashboardTile hereToThereTile;
    @BindView(R.id.dash_tile_6)
    protected GenericDashboardTile parkingTile;
    @BindView(R.id.root_view)
    protected View rootView;

    @BindView(R.id.dashboard_root_layout)
    protected ViewGroup rootLayout;
    @BindView(R.id.wide_tile_container)
    protected ViewGroup wideRootLayout;
    /**
     * These are inflated by hand in onCreateView, not bound by annotation, and are later handed to
     * the map, fitment banner and tile container owners, which decide where they are placed.
     */
    private ViewGroup mapContainer;
    private ViewGroup fitmentTileView;

    @BindView(R.id.dash_odometer_tile)
    protected DashboardTileOdometer dashboardTileOdometer;
    @BindView(R.id.dash_tile_driver_summary)
    protected DashboardTileDriverSummary tileDriverSummary;
    @BindView(R.id.dash_tile_driver_summary_container)
    protected ViewGroup tileDriverSummaryContainer;
    @BindView(R.id.start_warning_tile)
    protected DashboardTileStartWarning startWarningTile;
    @BindView(R.id.dash_tile_odometer_container)
    protected ViewGroup tileOdometerContainer;
    @BindView(R.id.dash_tile_eco_score)
    protected DashboardTileEcoScore tileEcoScore;
    @BindView(R.id.dash_tile_fuel_level)
    protected DashboardTileFuelLevel tileFuelLevel;
    @BindView(R.id.swipe_to_refresh_layout)
    protected SwipeRefreshLayout swipeToRefreshLayout;
    @BindView(R.id.dashboard_scroll_view)
    protected ScrollView scrollView;
    @BindView(R.id.dashboard_shimmer_placeholders)
    protected RelativeLayout placeholderLayout;

    protected DriverSummaryTileOwner driverSummaryOwner;
    protected HereToThereTileOwner hereToThereTileOwner;
    protected FitmentTileOwner fitmentTileOwner;
    protected UnauthorizedHandler unauthorizedHandler;
    protected DashboardToolbarOwner toolbarOwner;
    protected SnackbarOwner snackbarOwner;
    /**
     * Injected bus, separate from eventBus. The fragment stays registered on it from onCreate
     * until onDestroy of a finishing activity, and the sticky DeviceInstallationStateChangedEvent
     * is cleared from it.
     */
    protected EventBus eventSubscriptions;

    /**
     * Shared by every handler and owner bound below; getLoadingTime and isBusy drive the
     * ten-minute staleness check and the placeholder visibility.
     */
    protected StateCoordinator stateCoordinator;
    protected VehicleQueries vehicleQueries;
    protected DeviceQueries deviceQueries;
    protected AnalyticsTracker screenTracker;

    /**
     * The fragment's own bus, which every handler and owner is bound to. Posting an event with no
     * subscriber logs a message, and exceptions thrown by subscribers are not rethrown to the
     * poster. It is a final field of a retained fragment, so it and its bindings outlive activity
     * recreation.
     */
    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(true).throwSubscriberException(false).build();
    protected Settings settings;
    protected LastTripHandler lastTripHandler;
    protected DriverScoreHandler driverScoreHandler;
    protected AnalyticsReporter analyticsReporter;
    protected FitmentDataHandler fitmentDataHandler;
    protected DashboardTileLayoutOwner tileContainersOwner;
    protected LastTripTileOwner lastTripTileOwner;
    protected EcoScoreTileOwner ecoScoreTileOwner;
    protected FuelLevelTileOwner fuelLevelTileOwner;
    protected LoadingStateTracker loadingStateTracker;
    protected OdometerOwner odometerTileOwner;
    protected FuelLevelDataHandler fuelLevelDataHandler;
    protected ConnectedStatusDataHandler connectedStatusDataHandler;
    protected SwipeRefreshOwner swipeRefreshOwner;
    protected DeviceDataHandler deviceDataHandler;
    protected VehicleDataHandler vehicleDataHandler;
    protected FaultDataHandler faultDataHandler;
    protected FitmentBannerOwner fitmentBannerOwner;
    protected OverviewMapOwner overviewMapOwner;
    protected AnalyticsHandler analyticsHandler;
    protected VehicleDataUpdatedHandler vehicleDataUpdatedHandler;
    protected RefreshRequestHandler refreshRequestHandler;
    protected ServiceInjectionQueries serviceInjectionQueries;
    protected NavigationHandler navigationHandler;
    protected ParkingTileOwner parkingTileOwner;
    protected BatteryHealthTileOwner batteryHealthTileOwner;
    protected StartWarningTileOwner startWarningTileOwner;
    protected FaultCodeTileOwner faultCodeTileOwner;

    /**
     * Retaining the instance keeps initialized, eventBus and the handler bindings across
     * configuration changes. onCreate still runs again, but skips the binding block.
     */
    public DashboardFragment() {
        setRetainInstance(true);
    }

    private void setPlaceholderVisible(boolean visible) {
        // The placeholder view is null when views are not bound, for example when an event arrives
        // outside the view's lifetime; the call is then ignored.
        if (placeholderLayout == null) {
            return;
        }
        final int visibility = visible ? View.VISIBLE : View.GONE;
        // Skips setVisibility when the state is unchanged, so repeated loading events cause no
        // extra layout work.
        if (visibility == placeholderLayout.getVisibility()) {
            return;
        }
        placeholderLayout.setVisibility(visibility);
    }

    /**
     * The listener is held only weakly; if it is collected or the activity is recreated, onResume
     * or setNavigationListener supplies a new one.
     */
    public static DashboardFragment newInstance(DashboardNavigationListener listener) {
        DashboardFragment fragment = new DashboardFragment();
        fragment.listenerRef = new WeakReference<>(listener);
        return fragment;
    }

    @Override
    public FragmentId getFragmentId() {
        return FragmentId.DASHBOARD;
    }

    @Override
    protected void inject(AppInjector component) {
        component.inject(this);
    }

    // Note: navigation listeners are activity-based, not retained across recreation; so we update it on onResume()
    public void setNavigationListener(DashboardNavigationListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onFragmentSelected() {
        // Called on tab selection possibly before the view exists; the snackbar, coordinator
        // checks and owners are only safe to use once onViewCreated has finished.
        if (!viewReady) {
            return;
        }

        if (overviewMapOwner != null) {
            overviewMapOwner.updateTimestamp();
        }

        // Attach the snackbar to the activity's main container again
        snackbarOwner.attach(getActivity(), eventBus, getActivity().findViewById(R.id.main_container));

        // Request a refresh if the data hasn't been updated for a while
        if (ConnectivityChecker.isConnected()) {
            // For example, data loaded at 12:00 gives a threshold of 12:10. Selecting the tab at
            // 12:05 posts nothing, and selecting it at 12:11 posts a refresh, as long as the
            // coordinator is not busy.
            DateTime refreshThreshold = stateCoordinator.getLoadingTime().plusMinutes(10);
            // The isBusy test keeps a second refresh from starting while a load is already
            // running.
            if (!stateCoordinator.isBusy() && DateTime.now().isAfter(refreshThreshold)) {
                eventBus.post(new OnRefreshRequestedEvent());
            }
        } else {
            // Offline, no refresh is attempted; handleNoInternetConnection turns this into a
            // snackbar state.
            eventBus.post(new NoInternetEvent());
        }
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }


    /**
     * Default thread mode, so this runs on whichever thread posted the event. It only chooses
     * between a refresh request and the offline notice, and touches no views.
     */
    @Subscribe
    public void handleDashboardRequestRefresh(DashboardRequestRefreshEvent event) {
        if (ConnectivityChecker.isConnected()) {
            eventBus.post(new OnRefreshRequestedEvent());
        } else {
            eventBus.post(new NoInternetEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataBeingUpdated(OnRefreshRequestedEvent event) {
        // Shows the shimmer placeholders as soon as a refresh is requested;
        // handleLoadingStateChange hides them when loading reports it is done.
        setPlaceholderVisible(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDeepLink(DeepLinkEvent event) {
        // Scrolls the start warning tile to the top of the visible area, using the container's
        // offset inside the scroll view's content.
        scrollView.smoothScrollTo(0, startWarningContainer.getTop());
    }

    /**
     * Sticky, so an installation change posted before registration is still delivered when the
     * fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFitmentStateChanged(DeviceInstallationStateChangedEvent event) {
        // When an install has been completed: refresh the tile layout and the map tiles
        if (event.installed) {
            if (tileContainersOwner != null) {
                tileContainersOwner.reload();
            }
            if (fitmentBannerOwner != null) {
                fitmentBannerOwner.refresh();
            }

            if (overviewMapOwner != null) {
                overviewMapOwner.refresh();
            }
        }

        // Removed whether or not installed is true, so the same event is not delivered again to
        // this or any later registration on eventSubscriptions.
        eventSubscriptions.removeStickyEvent(DeviceInstallationStateChangedEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoadingStateChange(LoadingStateChangedEvent event) {
        // Placeholders follow the loading flag directly; the remaining steps run only once loading
        // has finished.
        setPlaceholderVisible(event.isLoading());

        if (!event.isLoading() && eventBus != null) {
            // Records the running app version as installed each time a load completes.
            settings.setInstalledVersion(ConnectedCarApplication.getVersionName(getActivity()));

            // If the OnboardingMore screen should be shown, navigate to it
            if (OnboardingMoreActivity.shouldShowOnboardingActivity(settings)) {
                eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.ONBOARDING_MORE));
            }
            // The "What's new?"-screen is only shown once a start warning setting has been chosen
            else if (settings.getStartWarning() != Settings.StartWarningSetting.Unset) {
                if (WhatsNewActivity.shouldShowWhatsNewActivity(settings)) {
                    eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.WHATS_NEW));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNoInternetConnection(NoInternetEvent event) {
        // Passes false, meaning connectivity is unavailable; the snackbar owner presents that
        // state on the view attached in onViewCreated or onFragmentSelected.
        snackbarOwner.internetConnectionAvailabilityChanged(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnBoardingStateChange(final OnBoardingStateChangeEvent event) {

        // Unlike handleLoadingStateChange, this path requests What's new whenever a start warning
        // setting exists and does not consult shouldShowWhatsNewActivity.
        if (settings.getStartWarning() != Settings.StartWarningSetting.Unset) {
            eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.WHATS_NEW));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushNotificationRefresh(RefreshFromPushNotificationEvent event) {
        // Clear the flag and perform a refresh
        settings.clearPushForceRefresh();
        eventBus.post(new OnRefreshRequestedEvent());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // It's a retained fragment, so we haven't been setup yet if this value is false
        if (!initialized) {
            initialized = true;
            // Connect the state coordinator to the fragment's event bus first
            stateCoordinator.setBus(eventBus);

            // ** All the handlers **
            unauthorizedHandler.bind(eventBus, this);

            // Data handlers that read or update shared loading state get stateCoordinator;
            // driverScoreHandler, lastTripHandler and analyticsHandler get only the bus.
            faultDataHandler.bind(eventBus, stateCoordinator);
            deviceDataHandler.bind(eventBus, stateCoordinator);
            vehicleDataHandler.bind(eventBus, stateCoordinator);
            driverScoreHandler.bind(eventBus);
            lastTripHandler.bind(eventBus);

            fitmentDataHandler.bind(eventBus, stateCoordinator);
            vehicleDataUpdatedHandler.bind(eventBus, stateCoordinator, this);

            analyticsHandler.bind(eventBus);
            // Uses register rather than bind, with the bus as its only argument.
            refreshRequestHandler.register(eventBus);
            fuelLevelDataHandler.bind(eventBus, stateCoordinator);
            connectedStatusDataHandler.bind(eventBus, stateCoordinator);

            // Configured once here with the overview section and screen; the actual report call
            // happens at the end of every onViewCreated.
            analyticsReporter.setup(getActivity(), AppSection.OVERVIEW, ScreenName.OVERVIEW);
        }

        // Register ourselves for events, but only _after_ we've completed the binding (not before)
        eventSubscriptions.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the map and fitment tile views separately
        mapContainer = (ViewGroup) inflater.inflate(R.layout.partial_dashboard_mapview, wideRootLayout, false);
        // Inflated against container without attaching, so the view gets layout parameters for
        // that parent but stays detached until an owner places it.
        fitmentTileView = (ViewGroup) inflater.inflate(R.layout.partial_dashboard_fitmenttile, container, false);

        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only on a finishing activity: during a configuration change the retained fragment keeps
        // its bindings and its eventSubscriptions registration, since onCreate would not bind
        // again.
        if (getActivity().isFinishing()) {
            // UnbindEvent lets handlers bound in onCreate release their bus connections before the
            // fragment leaves eventSubscriptions.
            eventBus.post(new UnbindEvent());
            eventSubscriptions.unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the ViewBindEvent posted in onViewCreated, telling subscribers that the views
        // bound for this hierarchy are going away while the handlers stay bound.
        eventBus.post(new ViewUnbindEvent());
    }

    @Override
    public void onPause() {
        // This mirrors onResume: the same eventBus.isRegistered(this) test, with the opposite branch, so
        // repeated pause and resume calls stay balanced.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered test prevents the exception EventBus raises when the same subscriber is
        // registered twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Posted on every resume, including the first, since returning from any child activity
        // also resumes this fragment.
        eventBus.post(new ChildActivityDismissedEvent());

        screenTracker.trackScreen(AppSection.OVERVIEW, ScreenName.OVERVIEW);

        // See if a push notification was handled prior to this resume
        if (settings.isPushForceRefresh()) {
            settings.clearPushForceRefresh();
            eventBus.post(new OnRefreshRequestedEvent());
        }

        // The placeholder is set from the coordinator's current busy state rather than from
        // events, because the fragment was not subscribed to eventBus while paused.
        setPlaceholderVisible(stateCoordinator.isBusy());

        // Listener is no longer retained on recreation; hence why we recreate 'it' using the onResume again
        if ((listenerRef == null || listenerRef.get() == null)) {
            final Activity activity = getActivity();
            // If the activity does not implement the listener, listenerRef is left as it was, so
            // navigation calls may do nothing.
            if (activity instanceof DashboardNavigationListener) {
                listenerRef = new WeakReference<>((DashboardNavigationListener) activity);
            }
        }

        // The map is refreshed on every resume, after any refresh request above has been posted.
        if (overviewMapOwner != null) {
            overviewMapOwner.refresh();
        }
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Look up the map tile's child views in the separately inflated map container
        TextView lastTripTitleView = null;
        TextView lastTripSubtitleView = null;
        OverviewStaticMapView mapView = null;
        // If mapContainer is null, overviewMapOwner receives null for the map view and both text
        // views.
        if (mapContainer != null) {
            mapView = (OverviewStaticMapView) mapContainer.findViewById(R.id.dashboard_map_view);
            lastTripTitleView = (TextView) mapContainer.findViewById(R.id.dashboard_last_trip_title);
            lastTripSubtitleView = (TextView) mapContainer.findViewById(R.id.dashboard_last_trip_subtitle);
        }

        // The map owner gets the fragment, the wide container and the map layout with its parts,
        // so it can place the map and fill in the last trip title and subtitle.
        overviewMapOwner.bind(eventBus, stateCoordinator, this, wideRootLayout, mapContainer, lastTripTitleView, lastTripSubtitleView, mapView);

        // Each tile owner gets the bus, the shared coordinator and its tile view; the driver
        // summary owner also gets the DriverSummaryCoordinator singleton.
        fitmentBannerOwner.bind(eventBus, stateCoordinator, wideRootLayout, fitmentTileView);
        batteryHealthTileOwner.bind(eventBus, stateCoordinator, batteryHealthTile);
        startWarningTileOwner.bind(eventBus, stateCoordinator, startWarningTile);
        parkingTileOwner.bind(eventBus, stateCoordinator, parkingTile);
        faultCodeTileOwner.bind(eventBus, stateCoordinator, faultCodeTile);
        hereToThereTileOwner.bind(eventBus, stateCoordinator, hereToThereTile);
        fitmentTileOwner.bind(eventBus, stateCoordinator, fitmentTile);
        driverSummaryOwner.bind(eventBus, stateCoordinator, DriverSummaryCoordinator.getInstance(), tileDriverSummary);

        // The toolbar owner receives the WeakReference object held right now; a later replacement
        // of listenerRef in onResume or setNavigationListener is a new object it does not see.
        toolbarOwner.bind(eventBus, stateCoordinator, this, settings, listenerRef);

        // The layout owner gets every tile container plus the detached fitment view;
        // handleFitmentStateChanged calls its reload after an installation.
        tileContainersOwner.bind(eventBus, stateCoordinator, dashTilesContainer, startWarningContainer, batteryHealthTileContainer, tileEcoScoreContainer,
                tileLastTripContainer, tileFuelLevelContainer, faultCodeTileContainer, hereToThereTileContainer, fitmentContainer, fitmentTileView, tileDriverSummaryContainer, parkingTileContainer, tileOdometerContainer, DriverSummaryCoordinator.getInstance());
        // The fragment is passed twice, once as the fragment and once as the
        // NavigationHandlerListener that navigateToEcoScoreOverview and navigateToTripList
        // implement.
        navigationHandler.bind(eventBus, stateCoordinator, this, this);
        swipeRefreshOwner.bind(eventBus, stateCoordinator, swipeToRefreshLayout);
        ecoScoreTileOwner.bind(eventBus, stateCoordinator, tileEcoScore);
        fuelLevelTileOwner.bind(eventBus, stateCoordinator, tileFuelLevel);
        lastTripTileOwner.bind(eventBus, stateCoordinator, dashboardTileLastTrip);
        odometerTileOwner.bind(eventBus, stateCoordinator, dashboardTileOdometer);
        // Registered last among the bindings, so the loading tracker can rely on the coordinator
        // already being connected to the bus.
        loadingStateTracker.register(eventBus, stateCoordinator);

        // The snackbar lives in the activity's main container, outside this fragment's layout, and
        // is rebound to the current activity after each view creation.
        snackbarOwner.attach(getActivity(), eventBus, getActivity().findViewById(R.id.main_container));

        // Notify any subscribers that the View has been bound and fully initialized
        eventBus.post(new ViewBindEvent());

        // This is the same staleness rule as onFragmentSelected. A refresh is requested only when
        // connected, not busy, and now is after the last loading time plus 10 minutes.
        // For example, loading time 100 gives threshold 110. At 110 nothing
        // happens; at 111 a refresh is requested.
        DateTime refreshThreshold = stateCoordinator.getLoadingTime().plusMinutes(10);
        // Unlike onFragmentSelected, the threshold is computed before the connectivity test; the
        // outcome is the same.
        if (ConnectivityChecker.isConnected()) {
            if (!stateCoordinator.isBusy()
                    && DateTime.now().isAfter(refreshThreshold)) {
                eventBus.post(new OnRefreshRequestedEvent());
            }
        } else {
            eventBus.post(new NoInternetEvent());
        }

        // This is set last, so onFragmentSelected cannot rebind the snackbar or check staleness
        // before snackbarOwner.attach and stateCoordinator are ready.
        viewReady = true;

        // Reports the screen that analyticsReporter was set up for in onCreate, once per view
        // creation.
        analyticsReporter.report();
    }

    @Override
    public void navigateToEcoScoreOverview() {
        // If the listener has been collected, the navigation request is silently dropped.
        final DashboardNavigationListener listener = listenerRef.get();
        if (listener != null) {
            listener.navigateToEcoScoreOverview();
        }
    }

    @Override
    public void navigateToTripList() {
        // Same forwarding as navigateToEcoScoreOverview, to the trip list.
        final DashboardNavigationListener listener = listenerRef.get();
        if (listener != null) {
            listener.navigateToTripList();
        }
    }

    /**
     * An event with no data; handleDashboardRequestRefresh turns it into either a refresh request
     * or the offline notice.
     */
    public static class DashboardRequestRefreshEvent {
    }
}
