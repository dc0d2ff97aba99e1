package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.MapsInitialisedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OnLowMemoryEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handle instantiation of the map fragment, and setup of related dependencies.
 */
public class MapLifecycleOwner implements Owner
{
    @Nullable
    private MapsHelper mapsHelper;
    @Nullable
    private EventBus eventBus;
    
    /**
     * Only the bus and mapsHelper are stored in fields. Device and coordinator are captured only
     * by the ready callback below. If mapsHelper or fragment is null, the map is never shown and
     * MapsInitialisedEvent is never posted.
     */
    public void attach(EventBus eventBus,
        MapsHelper mapsHelper,
        View mapContainerView,
        int mapContainerId,
        Bundle savedInstanceState,
        Fragment fragment,
        Device device,
        StateCoordinator coordinator)
    {
        this.eventBus = eventBus;
        this.mapsHelper = mapsHelper;

        // Register the subscribed methods of this class.
        if (eventBus != null)
        {
            eventBus.register(this);
        }
        
        // Initialise the map and add a callback to indicate its ready for interaction.
        if (mapsHelper != null && fragment != null)
        {
            mapsHelper.showMap(
                fragment.getActivity(),
                fragment.getChildFragmentManager(),
                mapContainerView,
                mapContainerId,
                savedInstanceState);

            // Assign a mapOperation to the map to be run after its fully loaded.
            mapsHelper.addOperationHandler(fragment.getActivity(), (ready, dialog) -> {
                // The camera jumps to the car only when nothing is selected, so an existing
                // selection keeps its view. MapsInitialisedEvent is posted whether or not the
                // camera moved.
                if (coordinator != null &&
                    device != null &&
                    device.lastKnownLocation != null &&
                    coordinator.isUnselected())
                {
                    // Automatically move the camera over the users car if require.
                    mapsHelper.moveCamera(device.lastKnownLocation.latitude, device.lastKnownLocation.longitude, 15);
                }
                // Note that the map is now usable.
                eventBus.post(new MapsInitialisedEvent());
            });
        }
    }

//region Lifecycle Events

    // Handle a lowMemory event by calling the maps onLowMemory method.
    @Subscribe
    public void handleOnLowMemory(OnLowMemoryEvent event)
    {
        if (mapsHelper != null)
        {
            mapsHelper.onLowMemory();
        }
    }
    
    // Handle a onPause event by pausing the map.
    @Subscribe
    @Override
    public void handleOnPause(OnPauseEvent event)
    {
        if (mapsHelper != null)
        {
            mapsHelper.onPause();
        }
    }
    
    /**
     * Every resume resumes the map.
     */
    @Subscribe
    @Override
    public void handleOnResume(OnResumeEvent event)
    {
        if (mapsHelper != null)
        {
            mapsHelper.onResume();
        }
    }
    
    /**
     * The map is destroyed before the owner leaves the bus. Afterwards mapsHelper is null, so all
     * lifecycle handlers do nothing.
     */
    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        // Notify the map that the activity has terminated.
        if (mapsHelper != null)
        {
            mapsHelper.onDestroy();
        }
        
        // Release all local references and unregister all events.
        final EventBus localEventBus = this.eventBus;
        if (localEventBus != null)
        {
            localEventBus.unregister(this);
        }

        mapsHelper = null;
        eventBus = null;
    }

//endregion
}
