/*
 * Mirrors the app's data-loading state. It registers on event buses, and its high-priority
 * subscribers turn updating, updated and failed events for the vehicle, device, faults, fuel
 * level, fitment, last trip and score summary into fields and flags that the getters expose. The
 * vehicle is kept in two stages: a loaded vehicle waits in latestVehicle and becomes the current
 * vehicle only when an updated event arrives, which this class also posts itself after connection,
 * odometer or name changes. Loading-state events start or stop a 30-second timer that posts a
 * too-long event if loading is still set when it fires. The eventBus field must be set before
 * setBus registers the instance, and an unbind event undoes the registration.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.coordinators;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Dtc;
import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ChildActivityDismissedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ChildActivityPresentedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ConnectedStatusUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.DeviceDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FitmentDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.FuelLevelDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LastTripEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingTooLongEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.OdometerChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ScoreSummaryCacheUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ScoreSummaryEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataLoadedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleFaultsDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleNameChangedEvent;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the latest loaded data and the loading / failure state reported through the event bus.
 */
public class StateCoordinator {
    /**
     * Delay before the loading timeout fires; startLoadingTimer multiplies it by 1000, so 30 gives
     * 30000 ms.
     */
    private static final int LOADING_MAXIMUM_SECONDS = 30;

    /**
     * Bus used for every post from this class; setBus registers on it only if it was assigned
     * first, and the handlers that post expect it to be non-null.
     */
    protected EventBus eventBus;
    private final Settings settings;

    /**
     * Time of the last successful vehicle update; the epoch start (0 ms) means no update yet or a
     * failed one, since the failure handler resets it to 0.
     */
    private org.joda.time.DateTime vehicleDataTime = new org.joda.time.DateTime(0L);
    /**
     * Time of the last successful device update; like vehicleDataTime, it goes back to the epoch
     * start on failure.
     */
    private org.joda.time.DateTime deviceDataTime = new org.joda.time.DateTime(0L);
    /**
     * Time of the latest event reporting that loading finished; it is restamped on every such
     * event, even when loading was already off.
     */
    private org.joda.time.DateTime loadingTime = new org.joda.time.DateTime(0L);

    /**
     * Stays null until a fuel-level update carries a timestamp; later updates without one keep the
     * previous value.
     */
    @Nullable
    private org.joda.time.DateTime fuelLevelTimestamp;

    /**
     * Extra bus handed to setBus, kept so that handleUnbind can unregister from it.
     */
    @Nullable
    private EventBus boundBus;

    @Nullable
    private ScoreSummary scoreSummary;

    /**
     * Vehicle staged by a loaded event; it is copied to vehicle only when a
     * VehicleDataUpdatedEvent arrives.
     */
    @Nullable
    private Vehicle latestVehicle;

    /**
     * Vehicle exposed by getVehicle; it is set from latestVehicle on update, or from a failure
     * event that carries a vehicle.
     */
    @Nullable
    private Vehicle vehicle;

    @Nullable
    private Device device;

    @Nullable
    private Trip lastTrip;

    /**
     * Holds -1.0f until the first fuel-level update, and a failed update sets it to null, so
     * callers must handle both the initial value and null.
     */
    @Nullable
    private Float fuelLevel = -1.0f;

    private boolean scoreSummaryLoading;
    private boolean faultsUpdating;
    private boolean vehicleUpdating;
    private boolean deviceUpdating;
    private boolean lastTripLoading;
    private boolean fuelLevelUpdating;
    private boolean fitmentUpdating;
    /**
     * Last loading state seen; each new loading event is compared with it, so the timer only
     * starts or stops when the state changes.
     */
    boolean loading;

    private boolean vehicleUpdateFailed;
    private boolean deviceUpdateFailed;
    private boolean faultsUpdateFailed;
    private boolean scoreSummaryFailed;
    private boolean lastTripFailed;

    /**
     * True between a child-activity-presented event and the next dismissed event.
     */
    private boolean navigationActive;

    /**
     * Null until faults load; a failed update keeps the old list unless the event carries cached
     * faults.
     */
    @Nullable
    private List<Dtc> faults;
    /**
     * Created lazily on the first timer start and bound to the Looper of that calling thread.
     */
    private Handler handler;

    /**
     * Run by the handler; it checks loading again, so a timeout that arrives after loading has
     * ended posts nothing.
     */
    private Runnable loadingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                timber.log.Timber.d("Loading time is too long! More than %d seconds.", LOADING_MAXIMUM_SECONDS);
                eventBus.post(new LoadingTooLongEvent());
            }
        }
    };

    /**
     * The handler is bound to the looper of the thread that first starts the timer, and the
     * timeout is then scheduled 30000 ms later.
     */
    private void startLoadingTimer() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }

        handler.postDelayed(loadingTimeoutTask, LOADING_MAXIMUM_SECONDS * 1000L);
    }

    /**
     * Only reached after a start, because handleLoadingStateChangedEvent stops the timer only when
     * loading goes from true to false, and loading becomes true only after startLoadingTimer has
     * created the handler.
     */
    private void stopLoadingTimer() {
        handler.removeCallbacks(loadingTimeoutTask);
    }

    public StateCoordinator(Settings settings) {
        this.settings = settings;
    }

    /**
     * True only when the device has no last known location and no last trip is held; a device
     * without a location but with a loaded trip gives false.
     */
    public boolean isLocationUnavailable() {
        Device device = getDevice();

        return !(device != null && device.lastKnownLocation != null) && !hasLastTrip();
    }

    public boolean isLastTripLoading() {
        return lastTripLoading;
    }

    public boolean isVehicleUpdating() {
        return vehicleUpdating;
    }

    public boolean isVehicleFaultsUpdating() {
        return faultsUpdating;
    }

    @Nullable
    public Device getDevice() {
        return device;
    }

    /**
     * Registers this instance on the given bus and, if it is already assigned, on eventBus; a null
     * bus registers only on eventBus and clears boundBus.
     */
    public void setBus(EventBus bus) {
        this.boundBus = bus;

        if (bus != null) {
            bus.register(this);
        }

        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    public org.joda.time.DateTime getDeviceDataTime() {
        return deviceDataTime;
    }

    /**
     * Returns null when either the device or its last known location is absent.
     */
    @Nullable
    public Date getLastKnownLocationTime() {
        if (getDevice() == null || getDevice().lastKnownLocation == null) {
            return null;
        }

        return getDevice().lastKnownLocation.locationTimestamp;
    }

    @Nullable
    public List<Dtc> getFaults() {
        return faults;
    }

    public Float getFuelLevel() {
        return fuelLevel;
    }

    public org.joda.time.DateTime getFuelLevelTimestamp() {
        return fuelLevelTimestamp;
    }

    public org.joda.time.DateTime getLoadingTime() {
        return loadingTime;
    }

    public Trip getLastTrip() {
        return lastTrip;
    }

    /**
     * Priority 9999 makes greenrobot EventBus deliver these events to this class before
     * lower-priority subscribers in the same thread mode, so those subscribers read state that is
     * already updated.
     */
    @Subscribe(priority = 9999)
    public void handleChildActivityDismissed(ChildActivityDismissedEvent event) {
        navigationActive = false;
    }

    /**
     * Posts an updated event that this class also receives, which promotes latestVehicle to
     * vehicle and stamps vehicleDataTime.
     */
    @Subscribe(priority = 9999)
    public void handleConnectedStatusUpdated(ConnectedStatusUpdatedEvent event) {
        timber.log.Timber.d("handleConnectedStatusUpdated");
        eventBus.post(new VehicleDataUpdatedEvent());
    }

    @Subscribe(priority = 9999)
    public void handleDeviceDataUpdateFailed(DeviceDataUpdateFailedEvent event) {
        timber.log.Timber.d("handleDeviceDataUpdateFailed");

        // Resetting to the epoch marks the device data as not fetched; a cached device in the
        // event replaces the current one, otherwise the old device stays.
        deviceDataTime = new org.joda.time.DateTime(0L);
        deviceUpdating = false;
        deviceUpdateFailed = true;

        if (event.getCacheDevice() != null) {
            device = event.getCacheDevice();
        }
    }

    @Subscribe(priority = 9999)
    public void handleDeviceDataUpdated(DeviceDataUpdatedEvent event) {
        timber.log.Timber.d("handleDeviceDataUpdated");
        deviceDataTime = org.joda.time.DateTime.now();
        device = event.getDevice();
        deviceUpdating = false;
        deviceUpdateFailed = false;
        // Persists whether the new device has a location; a null device stores false.
        settings.setHasDeviceLocation(device != null && device.lastKnownLocation != null);
    }

    @Subscribe(priority = 9999)
    public void handleDeviceDataUpdating(DeviceDataUpdatingEvent event) {
        timber.log.Timber.d("handleDeviceDataUpdating");
        deviceUpdating = true;
        deviceUpdateFailed = false;
    }

    /**
     * Fitment tracks only an updating flag, which both success and failure clear; neither isBusy
     * nor isFullyLoaded reads it.
     */
    @Subscribe(priority = 9999)
    public void handleFitmentDataUpdateFailed(FitmentDataUpdateFailedEvent event) {
        timber.log.Timber.d("handleFitmentDataUpdateFailed");
        fitmentUpdating = false;
    }

    @Subscribe(priority = 9999)
    public void handleFitmentDataUpdated(FitmentDataUpdatedEvent event) {
        timber.log.Timber.d("handleFitmentDataUpdated");
        fitmentUpdating = false;
    }

    @Subscribe(priority = 9999)
    public void handleFitmentDataUpdating(FitmentDataUpdatingEvent event) {
        timber.log.Timber.d("handleFitmentDataUpdating");
        fitmentUpdating = true;
    }

    @Subscribe(priority = 9999)
    public void handleFuelLevelDataUpdateFailed(FuelLevelDataUpdateFailedEvent event) {
        // Clears the fuel level both here and on the current vehicle, so readers of either see
        // null; no failure flag is kept, so isFullyLoaded ignores fuel failures.
        timber.log.Timber.d("handleFuelLevelDataUpdateFailed");
        fuelLevelUpdating = false;
        if (vehicle != null) {
            vehicle.fuelLevel = null;
        }
        fuelLevel = null;
    }

    @Subscribe(priority = 9999)
    public void handleFuelLevelDataUpdated(FuelLevelDataUpdatedEvent event) {
        timber.log.Timber.d("handleFuelLevelDataUpdated");
        fuelLevelUpdating = false;
        fuelLevel = event.getFuelLevel();

        // Converts the timestamp's milliseconds to a DateTime; a null timestamp leaves the
        // previous one in place.
        if (event.getTimestamp() != null) {
            fuelLevelTimestamp = new org.joda.time.DateTime(event.getTimestamp().getTime());
        }
    }

    @Subscribe(priority = 9999)
    public void handleFuelLevelDataUpdating(FuelLevelDataUpdatingEvent event) {
        timber.log.Timber.d("handleFuelLevelDataUpdating");
        fuelLevelUpdating = true;
    }

    @Subscribe(priority = 9999)
    public void handleLastTripEvent(LastTripEvent event) {
        // Any status other than LOADING or LOADED is handled as a failure and clears lastTrip;
        // only LOADED persists the has-last-trip setting.
        if (event.getStatus() == LastTripEvent.Status.LOADING) {
            timber.log.Timber.d("handleLastTripEvent:loading");
            lastTripLoading = true;
            lastTripFailed = false;
        } else if (event.getStatus() == LastTripEvent.Status.LOADED) {
            timber.log.Timber.d("handleLastTripEvent:loaded");
            lastTripFailed = false;
            lastTripLoading = false;
            lastTrip = event.getLastTrip();
            settings.setHasLastTrip(lastTrip != null);
        } else {
            timber.log.Timber.d("handleLastTripEvent:load_failed");
            lastTripLoading = false;
            lastTripFailed = true;
            lastTrip = null;
        }
    }

    @Subscribe(priority = 9999)
    public void handleLoadingStateChangedEvent(LoadingStateChangedEvent event) {
        // The local variable shadows the field, hence this.loading below. For example, the events
        // true, true, false start the timer once, ignore the second true, then stop the timer and
        // stamp loadingTime.
        boolean loading = event.isLoading();

        if (!loading) {
            loadingTime = org.joda.time.DateTime.now();
        }

        if (this.loading != loading) {
            if (loading) {
                startLoadingTimer();
            } else {
                stopLoadingTimer();
            }
        }

        this.loading = loading;
    }

    @Subscribe(priority = 9999)
    public void handleChildActivityPresented(ChildActivityPresentedEvent event) {
        navigationActive = true;
    }

    /**
     * Runs at default priority, unlike most handlers here, and applies only changes confirmed by
     * the server. It sets the current vehicle's seed odometer and timestamp, then posts an updated
     * event, which sets vehicle to latestVehicle again and restamps vehicleDataTime.
     */
    @Subscribe
    public void handleOdometerChanged(OdometerChangedEvent event) {
        if (event.wasUpdatedOnServer()) {
            vehicle.seedOdometer = event.getOdometerReading();
            vehicle.seedOdometerTimestamp = event.getSeedOdometerTimestamp();

            eventBus.post(new VehicleDataUpdatedEvent());
        }
    }

    @Subscribe(priority = 9999)
    public void handleScoreSummaryEvent(ScoreSummaryEvent event) {
        // A loaded summary is re-posted as a cache-updated event; a failure falls back to whatever
        // the cache query returns and sets the failed flag.
        if (event.getStatus() == ScoreSummaryEvent.Status.LOADING) {
            timber.log.Timber.d("handleScoreSummaryEvent:loading");
            scoreSummaryLoading = true;
            scoreSummaryFailed = false;
        } else if (event.getStatus() == ScoreSummaryEvent.Status.LOADED) {
            timber.log.Timber.d("handleScoreSummaryEvent:loaded");
            scoreSummaryFailed = false;
            scoreSummaryLoading = false;
            scoreSummary = event.getScoreSummary();
            eventBus.post(new ScoreSummaryCacheUpdatedEvent(scoreSummary));
        } else {
            timber.log.Timber.d("handleScoreSummaryEvent:load_failed");
            scoreSummary = ScoreSummaryQuery.getCachedScoreSummary();
            scoreSummaryLoading = false;
            scoreSummaryFailed = true;
        }
    }

    @Subscribe(priority = 9999)
    public void handleUnbind(UnbindEvent event) {
        // Unregisters from the bound bus and, if registered there, from eventBus, then drops
        // boundBus so that a later setBus starts fresh.
        if (boundBus != null) {

            boundBus.unregister(this);
        }

        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        boundBus = null;
    }

    @Subscribe(priority = 9999)
    public void handleVehicleDataLoaded(VehicleDataLoadedEvent event) {
        timber.log.Timber.d("handleVehicleDataLoaded");
        // Only stages the vehicle; getVehicle sees nothing new until an updated event follows.
        latestVehicle = event.getVehicle();
    }

    @Subscribe(priority = 9999)
    public void handleVehicleDataUpdateFailed(VehicleDataUpdateFailedEvent event) {
        timber.log.Timber.d("handleVehicleDataUpdateFailed");
        // A failure without a vehicle keeps the current vehicle and stages it again.
        if (event.getVehicle() == null) {
            latestVehicle = vehicle;
        } else {
            // A vehicle carried by the failure becomes the staged and the current vehicle at once.
            vehicle = latestVehicle = event.getVehicle();
        }

        vehicleDataTime = new org.joda.time.DateTime(0L);
        vehicleUpdating = false;
        vehicleUpdateFailed = true;
    }

    @Subscribe(priority = 9999)
    public void handleVehicleDataUpdated(VehicleDataUpdatedEvent event) {
        timber.log.Timber.d("handleVehicleDataUpdated");
        // Before any loaded or failed event, latestVehicle is null, so this sets vehicle to null.
        vehicle = latestVehicle;
        vehicleDataTime = org.joda.time.DateTime.now();
        vehicleUpdating = false;
        vehicleUpdateFailed = false;
    }

    @Subscribe(priority = 9999)
    public void handleVehicleDataUpdating(VehicleDataUpdatingEvent event) {
        timber.log.Timber.d("handleVehicleDataUpdating");
        vehicleUpdating = true;
        vehicleUpdateFailed = false;
    }

    @Subscribe(priority = 9999)
    public void handleVehicleFaultDataUpdating(VehicleFaultsDataUpdatingEvent event) {
        timber.log.Timber.d("handleVehicleFaultDataUpdating");
        faultsUpdating = true;
    }

    @Subscribe(priority = 9999)
    public void handleVehicleFaultsDataUpdateFailed(VehicleFaultsDataUpdateFailedEvent event) {
        timber.log.Timber.d("handleVehicleFaultsDataUpdateFailed");
        faultsUpdateFailed = true;
        faultsUpdating = false;

        // Keeps the existing faults unless the event supplies cached ones.
        if (event.getCachedFaults() != null) {
            faults = event.getCachedFaults();
        }
    }

    @Subscribe(priority = 9999)
    public void handleVehicleFaultsDataUpdated(VehicleFaultsDataUpdatedEvent event) {
        timber.log.Timber.d("handleVehicleFaultsDataUpdated");
        faults = event.getFaults();
        faultsUpdateFailed = false;
        faultsUpdating = false;
    }

    /**
     * Default priority; only a name change confirmed by the server is written to the current
     * vehicle, followed by an updated event that promotes latestVehicle.
     */
    @Subscribe
    public void handleVehicleNameChanged(VehicleNameChangedEvent event) {
        if (event.wasUpdatedOnServer()) {
            vehicle.name = event.getName();

            eventBus.post(new VehicleDataUpdatedEvent());
        }
    }

    @Nullable
    public ScoreSummary getScoreSummary() {
        return scoreSummary;
    }

    /**
     * Read straight from settings; no state of this class is involved.
     */
    public Settings.StartWarningSetting getStartWarningSetting() {
        return settings.getStartWarning();
    }

    @Nullable
    public Vehicle getVehicle() {
        return vehicle;
    }

    public org.joda.time.DateTime getVehicleDataTime() {
        return vehicleDataTime;
    }

    public boolean hasLastTrip() {
        return lastTrip != null;
    }

    /**
     * True when none of the five failure flags is set; loading flags, fitment and fuel level are
     * ignored, so a state that is still loading for the first time counts as fully loaded.
     */
    public boolean isFullyLoaded() {
        return !isVehicleUpdateFailed() && !isDeviceUpdateFailed() && !isScoreSummaryFailed()
                && !isLastTripFailed() && !isFaultsUpdateFailed();
    }

    public boolean isDeviceUpdateFailed() {
        return deviceUpdateFailed;
    }

    public boolean isScoreSummaryFailed() {
        return scoreSummaryFailed;
    }

    public boolean isFaultsUpdateFailed() {
        return faultsUpdateFailed;
    }

    public boolean isLastTripFailed() {
        return lastTripFailed;
    }

    public boolean isVehicleUpdateFailed() {
        return vehicleUpdateFailed;
    }

    public boolean isNavigationActive() {
        return navigationActive;
    }

    /**
     * True while any of six updating or loading flags is set; fitment updates are not counted.
     */
    public boolean isBusy() {
        return isDeviceUpdating() || isVehicleUpdating() || isVehicleFaultsUpdating()
                || isScoreSummaryLoading() || isLastTripLoading() || isFuelLevelUpdating();
    }

    public boolean isDeviceUpdating() {
        return deviceUpdating;
    }

    /**
     * isLocationUnavailable is false whenever the device has a location, so this comes down to the
     * device having a last known location; a last trip alone gives false.
     */
    public boolean hasDeviceLocation() {
        return !isLocationUnavailable() && (device != null && device.lastKnownLocation != null);
    }

    public boolean isScoreSummaryLoading() {
        return scoreSummaryLoading;
    }

    public boolean isFitmentUpdating() {
        return fitmentUpdating;
    }

    public boolean isFuelLevelUpdating() {
        return fuelLevelUpdating;
    }
}
