/*
 * Keeps the dashboard toolbar in step with the vehicle state held by StateCoordinator. bind stores
 * the bus, coordinator, fragment, settings and a weak listener reference, registers on up to two
 * buses and pushes data once; each vehicle data event or view-bind event then pushes again.
 * updateToolbar builds the licence plate, details text, nickname and driving and connected flags,
 * and hands them to the listener in a single setDashboardToolbarData call. sharedEventBus comes
 * from DashboardToolbarOwnerInjector and is registered only if set before bind.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.app.Fragment;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.coordinators.BadgesCoordinator;
import com.lantalio.connectedcar.core.coordinators.BadgesEvent;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Vehicle;
import com.lantalio.connectedcar.fragments.toplevel.DashboardNavigationListener;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdateFailedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatingEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;

import java.lang.ref.WeakReference;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pushes vehicle data to the toolbar listener held in listenerRef. It needs both the fragment, for
 * string resources, and the listener, which may be collected at any time.
 */
public class DashboardToolbarOwner implements Owner
{
    private EventBus eventBus;
    /**
     * Injected bus; unlike eventBus, it stays set after unbind.
     */
    protected EventBus sharedEventBus;

    private StateCoordinator stateCoordinator;

    private WeakReference<DashboardNavigationListener> listenerRef;
    private Fragment fragment;
    private Settings settings;

    //region Private methods

    private void updateToolbar()
    {
        // Skips silently until bind has run, and again after unbind.
        if (stateCoordinator == null || fragment == null || listenerRef == null) return;

        DashboardNavigationListener toolbarListener = listenerRef.get();

        // The listener is weakly held, so it may already have been collected.
        if (toolbarListener == null) return;

        //region Data variables

        String licensePlate, vehicleDetails, nickname;
        Boolean isDriving, isConnected;
        boolean isUpdating;

        //endregion

        if (stateCoordinator.isVehicleUpdating())
        {
            // While the vehicle is updating, every field is sent as null with isUpdating true, so
            // the listener gets no stale values.
            isUpdating = true;
            licensePlate = vehicleDetails = nickname = null;
            isDriving = isConnected = null;
        }
        else
        {
            final Vehicle vehicle = stateCoordinator.getVehicle();

            if (vehicle == null)
            {
                // With no vehicle, isUpdating is false and every other field is null.
                toolbarListener.setDashboardToolbarData(null, null, null, false, null, null);

                return;
            }

            isUpdating = false;

            String make = vehicle.make, model = vehicle.model, variant = vehicle.variant;

            // Missing parts become empty strings, because Java string formatting would otherwise
            // print the text null into the details string.
            make = make == null ? "" : make;
            model = model == null ? "" : model;
            variant = variant == null ? "" : variant;

            //region Nickname

            // Obtain nick name
            final boolean nameIsNull = vehicle.name == null || vehicle.name.isEmpty();

            // Example: a car with no name or an empty name shows the tap-to-set prompt while the
            // launch counter is 5 or less, and no nickname from 6 on.
            if (nameIsNull)
                nickname = settings.getLaunchCounter() > 5 ? null : fragment.getString(R.string.name_my_car_toolbar_tap_to_set_text);
            else
            {
                nickname = vehicle.name;

                // The badge event is dispatched on every update while the car has a name, not only
                // the first time.
                BadgesCoordinator.getInstance().dispatchEvent(new BadgesEvent.CarGotName(vehicle.name));
            }

            //endregion

            //region Other variables

            licensePlate = vehicle.licensePlate;
            vehicleDetails = fragment.getString(R.string.dashboard_vehicle_details, make, model, variant);
            isDriving = vehicle.isDriving;
            isConnected = vehicle.isConnected;

            //endregion
        }

        toolbarListener.setDashboardToolbarData(licensePlate, vehicleDetails, nickname, isUpdating, isDriving, isConnected);
    }

    //endregion

    //region Lifecycle

    public void bind(EventBus eventBus, StateCoordinator stateCoordinator, Fragment fragment, Settings settings, WeakReference<DashboardNavigationListener>
        listenerRef)
    {
        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;
        this.fragment = fragment;
        this.listenerRef = listenerRef;
        this.settings = settings;

        if (eventBus != null)
            eventBus.register(this);

        // The shared bus is registered only if it was injected before this call.
        if (sharedEventBus != null)
        {
            sharedEventBus.register(this);
        }

        updateToolbar();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        if (eventBus != null)
            eventBus.unregister(this);

        // sharedEventBus is not nulled below, so a second unbind, such as a view unbind followed
        // by an unbind, reaches it again; the isRegistered check stops that second call from
        // unregistering twice.
        if (sharedEventBus != null && sharedEventBus.isRegistered(this))
            sharedEventBus.unregister(this);

        // settings and sharedEventBus are kept; the nulled fields make updateToolbar return early.
        eventBus = null;
        stateCoordinator = null;
        listenerRef = null;
        fragment = null;
    }

    @Subscribe
    public void handleVehicleDataUpdateFailed(VehicleDataUpdateFailedEvent event)
    {
        // Each vehicle handler rebuilds the whole toolbar from coordinator state and ignores the
        // event's contents.
        updateToolbar();
    }

    @Subscribe
    public void handleVehicleDataUpdated(VehicleDataUpdatedEvent event)
    {
        updateToolbar();
    }

    @Subscribe
    public void handleVehicleDataUpdating(VehicleDataUpdatingEvent event)
    {
        updateToolbar();
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event)
    {
        updateToolbar();
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event)
    {
        // A view unbind fully unbinds this owner; the null event is never read.
        handleUnbind(null);
    }

    //endregion
}
