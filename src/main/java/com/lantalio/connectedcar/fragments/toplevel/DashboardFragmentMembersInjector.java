/*
 * Static setters that each copy one collaborator into a matching field of a DashboardFragment:
 * settings, query objects, a state coordinator, data handlers, tile and view owners, a snackbar
 * owner, analytics objects and an event bus. Each method writes its own distinct field and reads
 * nothing, so the calls can run in any order and none depends on another. No method checks for
 * null or for a field already set, so a null argument leaves that field null and a repeat call
 * replaces the earlier value. The fragment's fields must be visible from this package for these
 * assignments to compile.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.data.queries.DeviceQueries;
import com.lantalio.connectedcar.data.queries.ServiceInjectionQueries;
import com.lantalio.connectedcar.data.queries.VehicleQueries;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.AnalyticsHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.ConnectedStatusDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DeviceDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.DriverScoreHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FaultDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FitmentDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.FuelLevelDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LastTripHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.UnauthorizedHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.VehicleDataUpdatedHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.LoadingStateTracker;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.RefreshRequestHandler;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.BatteryHealthTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FaultCodeTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.StartWarningTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardTileLayoutOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DashboardToolbarOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.EcoScoreTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FuelLevelTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.LastTripTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OverviewMapOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.OdometerOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.ParkingTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.HereToThereTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.DriverSummaryTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FitmentTileOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.FitmentBannerOwner;
import com.lantalio.connectedcar.fragments.toplevel.internal.owners.SwipeRefreshOwner;
import com.lantalio.connectedcar.helpers.utils.AnalyticsReporter;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields and keeps no state between calls; every method is static and takes the target
 * fragment as its first argument, so the same setters serve any number of fragment instances.
 */
public final class DashboardFragmentMembersInjector {

    /**
     * Only the reference is stored, not a copy, so the fragment sees the same Settings object the
     * caller passed in.
     */
    public static void injectSettings(DashboardFragment fragment, Settings settings) {
        fragment.settings = settings;
    }

    /**
     * The tracker lands in screenTracker, not in a field named after its type, so code inside the
     * fragment must use that name.
     */
    public static void injectAnalyticsTracker(DashboardFragment fragment, AnalyticsTracker analyticsTracker) {
        fragment.screenTracker = analyticsTracker;
    }

    /**
     * The query objects are only stored; nothing in this class calls them.
     */
    public static void injectDeviceQueries(DashboardFragment fragment, DeviceQueries deviceQueries) {
        fragment.deviceQueries = deviceQueries;
    }

    public static void injectServiceInjectionQueries(DashboardFragment fragment, ServiceInjectionQueries serviceInjectionQueries) {
        fragment.serviceInjectionQueries = serviceInjectionQueries;
    }

    public static void injectVehicleQueries(DashboardFragment fragment, VehicleQueries vehicleQueries) {
        fragment.vehicleQueries = vehicleQueries;
    }

    /**
     * The coordinator is assigned like every other dependency, and nothing here links it to the
     * handlers set by the following methods.
     */
    public static void injectStateCoordinator(DashboardFragment fragment, StateCoordinator stateCoordinator) {
        fragment.stateCoordinator = stateCoordinator;
    }

    /**
     * The handler setters start here, one per handler type, and each handler goes into the field
     * named after its parameter, so renaming one of those fields in the fragment means renaming it
     * here too.
     */
    public static void injectAnalyticsHandler(DashboardFragment fragment, AnalyticsHandler analyticsHandler) {
        fragment.analyticsHandler = analyticsHandler;
    }

    public static void injectConnectedStatusDataHandler(DashboardFragment fragment, ConnectedStatusDataHandler connectedStatusDataHandler) {
        fragment.connectedStatusDataHandler = connectedStatusDataHandler;
    }

    public static void injectDeviceDataHandler(DashboardFragment fragment, DeviceDataHandler deviceDataHandler) {
        fragment.deviceDataHandler = deviceDataHandler;
    }

    public static void injectDriverScoreHandler(DashboardFragment fragment, DriverScoreHandler driverScoreHandler) {
        fragment.driverScoreHandler = driverScoreHandler;
    }

    public static void injectFaultDataHandler(DashboardFragment fragment, FaultDataHandler faultDataHandler) {
        fragment.faultDataHandler = faultDataHandler;
    }

    public static void injectFitmentDataHandler(DashboardFragment fragment, FitmentDataHandler fitmentDataHandler) {
        fragment.fitmentDataHandler = fitmentDataHandler;
    }

    public static void injectFuelLevelDataHandler(DashboardFragment fragment, FuelLevelDataHandler fuelLevelDataHandler) {
        fragment.fuelLevelDataHandler = fuelLevelDataHandler;
    }

    public static void injectLastTripHandler(DashboardFragment fragment, LastTripHandler lastTripHandler) {
        fragment.lastTripHandler = lastTripHandler;
    }

    public static void injectNavigationHandler(DashboardFragment fragment, NavigationHandler navigationHandler) {
        fragment.navigationHandler = navigationHandler;
    }

    public static void injectVehicleDataHandler(DashboardFragment fragment, VehicleDataHandler vehicleDataHandler) {
        fragment.vehicleDataHandler = vehicleDataHandler;
    }

    public static void injectUnauthorizedHandler(DashboardFragment fragment, UnauthorizedHandler unauthorizedHandler) {
        fragment.unauthorizedHandler = unauthorizedHandler;
    }

    public static void injectVehicleDataUpdatedHandler(DashboardFragment fragment, VehicleDataUpdatedHandler vehicleDataUpdatedHandler) {
        fragment.vehicleDataUpdatedHandler = vehicleDataUpdatedHandler;
    }

    /**
     * The loading tracker is stored the same way as the handlers and gets no starting state here.
     */
    public static void injectLoadingStateTracker(DashboardFragment fragment, LoadingStateTracker loadingStateTracker) {
        fragment.loadingStateTracker = loadingStateTracker;
    }

    public static void injectRefreshRequestHandler(DashboardFragment fragment, RefreshRequestHandler refreshRequestHandler) {
        fragment.refreshRequestHandler = refreshRequestHandler;
    }

    /**
     * The tile owner setters start here; as with the handlers, each owner is a separate field, so
     * adding a tile to the fragment needs a new setter of the same shape.
     */
    public static void injectBatteryHealthTileOwner(DashboardFragment fragment, BatteryHealthTileOwner batteryHealthTileOwner) {
        fragment.batteryHealthTileOwner = batteryHealthTileOwner;
    }

    public static void injectFaultCodeTileOwner(DashboardFragment fragment, FaultCodeTileOwner faultCodeTileOwner) {
        fragment.faultCodeTileOwner = faultCodeTileOwner;
    }

    public static void injectStartWarningTileOwner(DashboardFragment fragment, StartWarningTileOwner startWarningTileOwner) {
        fragment.startWarningTileOwner = startWarningTileOwner;
    }

    public static void injectSwipeRefreshOwner(DashboardFragment fragment, SwipeRefreshOwner swipeRefreshOwner) {
        fragment.swipeRefreshOwner = swipeRefreshOwner;
    }

    /**
     * Method and field both say tile containers while the type is DashboardTileLayoutOwner, so the
     * layout owner is kept in tileContainersOwner.
     */
    public static void injectTileContainersOwner(DashboardFragment fragment, DashboardTileLayoutOwner dashboardTileLayoutOwner) {
        fragment.tileContainersOwner = dashboardTileLayoutOwner;
    }

    /**
     * The toolbar owner goes into toolbarOwner, which drops the Dashboard prefix of its type.
     */
    public static void injectToolbarOwner(DashboardFragment fragment, DashboardToolbarOwner dashboardToolbarOwner) {
        fragment.toolbarOwner = dashboardToolbarOwner;
    }

    public static void injectEcoScoreTileOwner(DashboardFragment fragment, EcoScoreTileOwner ecoScoreTileOwner) {
        fragment.ecoScoreTileOwner = ecoScoreTileOwner;
    }

    public static void injectHereToThereTileOwner(DashboardFragment fragment, HereToThereTileOwner hereToThereTileOwner) {
        fragment.hereToThereTileOwner = hereToThereTileOwner;
    }

    /**
     * The field is driverSummaryOwner, without Tile, even though the type is
     * DriverSummaryTileOwner.
     */
    public static void injectDriverSummaryOwner(DashboardFragment fragment, DriverSummaryTileOwner driverSummaryTileOwner) {
        fragment.driverSummaryOwner = driverSummaryTileOwner;
    }

    public static void injectFitmentTileOwner(DashboardFragment fragment, FitmentTileOwner fitmentTileOwner) {
        fragment.fitmentTileOwner = fitmentTileOwner;
    }

    /**
     * The fitment banner and the fitment tile go into two separate fields, so the fragment holds
     * both owners at once.
     */
    public static void injectFitmentBannerOwner(DashboardFragment fragment, FitmentBannerOwner fitmentBannerOwner) {
        fragment.fitmentBannerOwner = fitmentBannerOwner;
    }

    public static void injectFuelLevelTileOwner(DashboardFragment fragment, FuelLevelTileOwner fuelLevelTileOwner) {
        fragment.fuelLevelTileOwner = fuelLevelTileOwner;
    }

    public static void injectLastTripTileOwner(DashboardFragment fragment, LastTripTileOwner lastTripTileOwner) {
        fragment.lastTripTileOwner = lastTripTileOwner;
    }

    public static void injectOverviewMapOwner(DashboardFragment fragment, OverviewMapOwner overviewMapOwner) {
        fragment.overviewMapOwner = overviewMapOwner;
    }

    /**
     * An OdometerOwner is stored in odometerTileOwner, so the method name follows the field rather
     * than the type.
     */
    public static void injectOdometerTileOwner(DashboardFragment fragment, OdometerOwner odometerOwner) {
        fragment.odometerTileOwner = odometerOwner;
    }

    public static void injectParkingTileOwner(DashboardFragment fragment, ParkingTileOwner parkingTileOwner) {
        fragment.parkingTileOwner = parkingTileOwner;
    }

    /**
     * The AnalyticsReporter is a second analytics object, kept apart from the AnalyticsTracker
     * held in screenTracker, and the fragment gets both.
     */
    public static void injectAnalyticsReporter(DashboardFragment fragment, AnalyticsReporter analyticsReporter) {
        fragment.analyticsReporter = analyticsReporter;
    }

    /**
     * The snackbar owner comes from the ui package and is stored as given.
     */
    public static void injectSnackbarOwner(DashboardFragment fragment, SnackbarOwner snackbarOwner) {
        fragment.snackbarOwner = snackbarOwner;
    }

    /**
     * The bus is stored in eventSubscriptions; this only assigns it and does not register the
     * fragment as a subscriber.
     */
    public static void injectEventBus(DashboardFragment fragment, EventBus eventBus) {
        fragment.eventSubscriptions = eventBus;
    }
}
