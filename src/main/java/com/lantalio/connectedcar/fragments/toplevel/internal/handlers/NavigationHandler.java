/*
 * Turns navigation requests posted on the dashboard's bus into screens. bind stores the bus, the
 * state coordinator and weak references to the listener and fragment, then registers once.
 * handleNavigationRequested reads the current vehicle and device from the coordinator, then calls
 * the listener, shows a dialog, or builds an intent and posts ChildActivityPresentedEvent before
 * starting it. handleUnbind unregisters and drops every reference, so requests are ignored until
 * the next bind.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.activities.DashboardTileDetailActivity;
import com.lantalio.connectedcar.activities.DriverSummaryActivity;
import com.lantalio.connectedcar.activities.FitmentGuideActivity;
import com.lantalio.connectedcar.activities.MyCarActivity;
import com.lantalio.connectedcar.activities.OnboardingMoreActivity;
import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.activities.WhatsNewActivity;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.odometer.OdometerDialogFragment;
import com.lantalio.connectedcar.fragments.startwarning.StartWarningFragment;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ChildActivityPresentedEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Turns the dashboard's navigation requests into screens: the trip list and eco score tabs go
 * through the listener, the odometer and start warning open dialogs, parking opens find my car
 * (where the car was parked), and every other target starts a child activity.
 */
public class NavigationHandler implements Handler
{
    /**
     * Implemented by the dashboard, which forwards both to the hosting activity's tabs.
     */
    public interface NavigationHandlerListener
    {
        void navigateToEcoScoreOverview();

        void navigateToTripList();
    }

    /**
     * Posted by the tile owners on the dashboard's bus. Only TRIP carries a trip id.
     */
    public static class NavigationRequestedEvent
    {
        public enum NavigationTarget
        {
            /**
             * Every value has a case in handleNavigationRequested. A value added without a case
             * falls to the default branch and opens nothing.
             */
            TRIPS_LIST, TRIP, ONBOARDING_MORE, WHATS_NEW, DRIVER_SUMMARY, HERE_TO_THERE, FIND_MY_CAR, PARKING, FITMENT,
            ECO_SCORE, FUEL_LEVEL, ODOMETER, BATTERY_HEALTH, START_WARNING, FAULT_CODES
        }

        private final NavigationTarget navigationTarget;
        /**
         * Read only by the TRIP case; other targets ignore it even when it is set.
         */
        @Nullable private final String tripId;

        public NavigationRequestedEvent(NavigationTarget navigationTarget)
        {
            this(navigationTarget, null);
        }

        public NavigationRequestedEvent(NavigationTarget navigationTarget, @Nullable String tripId)
        {
            this.navigationTarget = navigationTarget;
            this.tripId = tripId;
        }

        public NavigationTarget getNavigationTarget()
        {
            return navigationTarget;
        }

        @Nullable
        public String getTripId()
        {
            return tripId;
        }
    }

    /**
     * Null before the first bind and after handleUnbind, and either way handleNavigationRequested
     * returns early.
     */
    @Nullable EventBus eventBus;
    @Nullable private StateCoordinator coordinator;
    /**
     * Both are held weakly, because the retained dashboard binds again with each new view.
     */
    @Nullable private WeakReference<NavigationHandlerListener> listenerRef;
    @Nullable private WeakReference<Fragment> fragmentRef;

    /**
     * Called from every onViewCreated; the isRegistered check keeps a second bind from registering
     * twice.
     */
    public void bind(EventBus eventBus, StateCoordinator coordinator, NavigationHandlerListener listener, Fragment fragment)
    {
        // Each call replaces all four references, so the latest fragment and listener are used
        // while the bus registration stays single.
        this.eventBus = eventBus;
        this.coordinator = coordinator;
        this.listenerRef = new WeakReference<>(listener);
        this.fragmentRef = new WeakReference<>(fragment);
        if(this.eventBus != null && !this.eventBus.isRegistered(this))
        {
            this.eventBus.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNavigationRequested(NavigationRequestedEvent event)
    {
        // Either reference may have been cleared by garbage collection or by handleUnbind. A
        // missing fragment or activity aborts the request, while a missing listener only stops the
        // two tab targets.
        final Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        final NavigationHandlerListener listener = listenerRef == null ? null : listenerRef.get();
        if(fragment == null || fragment.getActivity() == null || coordinator == null || eventBus == null)
        {
            return;
        }
        final Activity activity = fragment.getActivity();
        // Read at request time, so the screen shows the coordinator's current state. Both may be
        // null, and every branch below accepts that.
        final Vehicle vehicle = coordinator.getVehicle();
        final Device device = coordinator.getDevice();

        Intent intent;
        switch(event.getNavigationTarget())
        {
            // Tab switches and dialogs return before the event post at the end, so they never
            // report a child activity to the coordinator.
            case TRIPS_LIST:
                if(listener != null) listener.navigateToTripList();
                return;
            case ECO_SCORE:
                if(listener != null) listener.navigateToEcoScoreOverview();
                return;
            case ODOMETER:
                // With no vehicle, both the vehicle and its last update date are passed as null.
                OdometerDialogFragment.newInstance(vehicle, vehicle == null ? null : vehicle.lastUpdatedDate)
                        .show(fragment.getFragmentManager(), "FRAGMENT_TAG_ODOMETER");
                return;
            case START_WARNING:
                StartWarningFragment.newInstance().show(fragment.getFragmentManager(), "FRAGMENT_TAG_START_WARNING");
                return;
            case TRIP:
                intent = new Intent(activity, TripDetailActivity.class);
                // The trip id is passed on unchanged, null included if the request was built
                // without one.
                intent.putExtra("selectedTrip", event.getTripId());
                break;
            case ONBOARDING_MORE:
                intent = new Intent(activity, OnboardingMoreActivity.class);
                break;
            case WHATS_NEW:
                intent = new Intent(activity, WhatsNewActivity.class);
                break;
            case DRIVER_SUMMARY:
                intent = new Intent(activity, DriverSummaryActivity.class);
                break;
            case FITMENT:
                intent = new Intent(activity, FitmentGuideActivity.class);
                break;
            case HERE_TO_THERE:
            case FIND_MY_CAR:
            case PARKING:
                // Without a device the car screen shows its empty state. Here-to-there opens its
                // home screen there, the others find my car.
                intent = new Intent(activity, MyCarActivity.class);
                // For HERE_TO_THERE the extra is the string "true". For FIND_MY_CAR and PARKING it
                // is put as null, so the key is present with no value.
                intent.putExtra("launch-ht2", event.getNavigationTarget() == NavigationRequestedEvent.NavigationTarget.HERE_TO_THERE ? "true" : null);
                // Each id falls back to null when its source is missing. For example, with no
                // device the device-id is null while the vehicle extras may still be filled.
                intent.putExtra("device-id", device == null ? null : device.deviceId);
                intent.putExtra("vehicle-id", vehicle == null ? null : vehicle.vehicleId);
                intent.putExtra("vehicle-name", vehicle == null ? null : vehicle.name);
                break;
            case BATTERY_HEALTH:
                intent = tileDetailIntent(activity, "battery-health", device);
                break;
            case FAULT_CODES:
                intent = tileDetailIntent(activity, "fault-codes", device);
                break;
            case FUEL_LEVEL:
                intent = tileDetailIntent(activity, "fuel-level", device);
                break;
            // Returns before the post, so a target without a case opens nothing and sends no
            // event.
            default:
                return;
        }

        // The coordinator marks navigation active until the dashboard resumes again.
        eventBus.post(new ChildActivityPresentedEvent());
        // The post comes first, so the presented event is always sent before the child activity is
        // launched.
        activity.startActivity(intent);
    }

    /**
     * The device's last update is shown as the time the dongle last communicated.
     */
    private static Intent tileDetailIntent(Activity activity, String initialScreen, @Nullable Device device)
    {
        // All tile detail targets share this activity; only the initial-screen extra tells them
        // apart.
        Intent intent = new Intent(activity, DashboardTileDetailActivity.class);
        intent.putExtra("initial-screen", initialScreen);
        if(device != null && device.lastUpdatedDate != null)
        {
            // Sent as milliseconds since the epoch from Date.getTime, so a date one second after
            // the epoch becomes 1000. With no device or no date, the extra is left out.
            intent.putExtra("dongle-last-communicated-date", device.lastUpdatedDate.getTime());
        }
        return intent;
    }

    /**
     * Nothing to pause or resume: this handler holds no request.
     */
    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        // The isRegistered check means a repeated unbind, or one without an earlier bind, does
        // nothing here.
        if(eventBus != null && eventBus.isRegistered(this))
        {
            eventBus.unregister(this);
        }

        // With these cleared, handleNavigationRequested has nothing to act on until a later bind
        // restores them.
        eventBus = null;
        coordinator = null;
        listenerRef = null;
        fragmentRef = null;
    }
}
