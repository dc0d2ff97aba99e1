package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.activities.DashboardTileDetailActivity;
import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.VehicleDataUpdatedEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells an open tile detail screen that the vehicle data was updated, so it reloads the vehicle
 * from disk. That screen asks the dashboard for the refresh, and the dashboard keeps loading while
 * the screen is shown on top of it.
 */
public class VehicleDataUpdatedHandler implements Handler
{
    @Nullable private EventBus eventBus;
    @Nullable private StateCoordinator coordinator;
    @Nullable private WeakReference<Fragment> fragmentRef;
    /**
     * True while the child screen opened last is a tile detail screen.
     */
    private boolean tileDetailPresented;

    public void bind(EventBus eventBus, StateCoordinator coordinator, Fragment fragment)
    {
        this.eventBus = eventBus;
        this.coordinator = coordinator;
        this.fragmentRef = new WeakReference<>(fragment);
        if(this.eventBus != null && !this.eventBus.isRegistered(this))
        {
            this.eventBus.register(this);
        }
    }

    @Subscribe
    public void handleNavigationRequested(NavigationHandler.NavigationRequestedEvent event)
    {
        switch(event.getNavigationTarget())
        {
            case BATTERY_HEALTH:
            case FAULT_CODES:
            case FUEL_LEVEL:
                tileDetailPresented = true;
                break;
            default:
                tileDetailPresented = false;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVehicleDataUpdated(VehicleDataUpdatedEvent event)
    {
        if(coordinator == null || !coordinator.isNavigationActive() || !tileDetailPresented)
        {
            return;
        }
        final Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        final Activity activity = fragment == null ? null : fragment.getActivity();
        if(activity == null)
        {
            return;
        }

        // Delivered to the open screen through onNewIntent instead of starting another one.
        Intent intent = new Intent(activity, DashboardTileDetailActivity.class);
        intent.putExtra("vehicle-data-updated", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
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
        if(eventBus != null && eventBus.isRegistered(this))
        {
            eventBus.unregister(this);
        }

        eventBus = null;
        coordinator = null;
        fragmentRef = null;
    }
}
