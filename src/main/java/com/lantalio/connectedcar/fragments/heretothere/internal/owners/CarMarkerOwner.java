/*
 * Keeps a single car pin on the map and switches its selected look as the user picks different
 * targets. The attach method stores its collaborators and registers on the event bus. The pin is
 * created at the device's last known location once the map reports it is ready. A click on the pin
 * becomes a CarSelectedEvent, which centres the camera on the car and selects the pin while the
 * coordinator reports that nothing is selected. Home, work, other and search-result selections
 * recompute the flag from the same coordinator check. Unbind removes the pin and drops every
 * reference.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.app.Fragment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.AnnotationClickedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.MapsInitialisedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The owner responsible for managing the car annotation on the map.
 */
public class CarMarkerOwner implements Owner
{
    /**
     * Set by attach and cleared by unbind; every handler checks it before drawing or moving the
     * camera.
     */
    @Nullable
    private MapsHelper mapsHelper;
    @Nullable
    private StateCoordinator coordinator;
    /**
     * Null until handleMapInitialised creates the pin, and null again after unbind. Every handler
     * except the creating one returns early while it is null.
     */
    @Nullable
    private MapsHelper.Annotation annotation;
    @Nullable
    private Fragment fragment;
    @Nullable
    private Device device;
    /**
     * Kept so the owner can post CarSelectedEvent and unregister itself on unbind.
     */
    @Nullable
    private EventBus eventBus;
    
    /**
     * References are stored before registering, so a handler that runs once registration is done
     * already sees them. With a null bus, no handler is subscribed through this call.
     */
    public void attach(EventBus eventBus,
        Device device,
        MapsHelper mapsHelper,
        Fragment fragment,
        StateCoordinator coordinator)
    {
        this.device = device;
        this.mapsHelper = mapsHelper;
        this.eventBus = eventBus;
        this.fragment = fragment;
        this.coordinator = coordinator;
        if (eventBus != null)
        {
            eventBus.register(this);
        }
    }
    
    /**
     * The bus delivers clicks on every pin. Comparing identifiers lets only a click on the car pin
     * turn into a CarSelectedEvent.
     */
    @Subscribe
    public void handleAnnotationClicked(AnnotationClickedEvent event)
    {
        if (annotation == null || eventBus == null)
        {
            return;
        }
        
        if (!TextUtils.equals(annotation.identifier, event.getAnnotationIdentifier()))
        {
            return;
        }
        
        eventBus.post(new CarSelectedEvent());
    }
    
    /**
     * Needs the device location as well as the pin, because it moves the camera to the car.
     */
    @Subscribe
    public void handleCarSelected(CarSelectedEvent event)
    {
        if (mapsHelper == null || device == null || device.lastKnownLocation == null ||
            coordinator == null || annotation == null || fragment == null)
        {
            return;
        }
        
        // When the coordinator is not in its unselected state, this handler leaves both the camera
        // and the pin unchanged.
        if (coordinator.isUnselected())
        {
            // Centres on the car's last known coordinates at zoom level 15, the same level used
            // when the map first loads.
            mapsHelper.moveCamera(device.lastKnownLocation.latitude, device.lastKnownLocation.longitude, 15);
            annotation.selected = true;
            mapsHelper.showAnnotation(annotation, fragment.getActivity());
        }
    }
    
    /**
     * The pin is drawn selected exactly when the coordinator reports the unselected state.
     * showAnnotation then redraws it with that flag.
     */
    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = coordinator.isUnselected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
    
    /**
     * The annotation != null guard makes creation one-shot, so a repeated MapsInitialisedEvent
     * cannot add a second car pin.
     */
    @Subscribe
    public void handleMapInitialised(MapsInitialisedEvent event)
    {
        if (mapsHelper == null || device == null || device.lastKnownLocation == null ||
            fragment == null || annotation != null)
        {
            return;
        }
        
        // The pin starts selected (true), with a small and a large car drawable.
        annotation = mapsHelper.createAnnotation(
            device.lastKnownLocation.latitude,
            device.lastKnownLocation.longitude,
            true,
            R.drawable.pin_mycar_small,
            R.drawable.pin_mycar,
            0.5f,
            0.5f,
            0.5f,
            0.5f,
            fragment.getActivity());
    }
    
    /**
     * The Owner interface requires these lifecycle handlers; the car pin does no work on pause or
     * resume.
     */
    @Subscribe
    @Override
    public void handleOnPause(OnPauseEvent event)
    {
    }
    
    @Subscribe
    @Override
    public void handleOnResume(OnResumeEvent event)
    {
    }
    
    /**
     * Same rule as for home: the pin is selected only while the coordinator reports the unselected
     * state.
     */
    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = coordinator.isUnselected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
    
    /**
     * Same rule again; picking a search result redraws the car pin from the coordinator's state.
     */
    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = coordinator.isUnselected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
    
    /**
     * Unregisters first, removes the pin, then nulls every field. A later attach followed by a new
     * MapsInitialisedEvent can therefore create a fresh pin.
     */
    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent event)
    {
        final EventBus localEventBus = eventBus;
        if (localEventBus != null)
        {
            localEventBus.unregister(this);
        }
        
        if (mapsHelper != null)
        {
            mapsHelper.removeAnnotation(annotation);
        }
        
        eventBus = null;
        annotation = null;
        mapsHelper = null;
        device = null;
        fragment = null;
        coordinator = null;
    }
    
    /**
     * Same rule as the home, other and search handlers for the work favourite.
     */
    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = coordinator.isUnselected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
}
