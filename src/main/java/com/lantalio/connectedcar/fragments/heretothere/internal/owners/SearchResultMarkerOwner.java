/*
 * Keeps one pin for the coordinator's current search result, creating it the first time and then
 * moving and reselecting the same object. The attach method registers on the bus and at once draws
 * any result the coordinator already holds. A click on the pin posts a SearchResultSelectedEvent,
 * which this same owner also receives. That event moves the pin and camera, unless a favourite
 * destination is pending. Saving the result removes the pin, so the next selection creates a new
 * one. Car, home, work and other selections only recompute the pin's selected flag.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.app.Fragment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.AnnotationClickedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSavedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Responsible for managing the pin annotation associated with a search result selection.
 */
public class SearchResultMarkerOwner implements Owner
{
    /**
     * Set by attach and cleared by unbind; updateAnnotation and the camera move both need it.
     */
    @Nullable
    private MapsHelper mapsHelper;
    @Nullable
    private StateCoordinator coordinator;
    @Nullable
    private Fragment fragment;
    /**
     * Null until the first non-null search result is drawn, and null again after a save. Unbind
     * does not clear it.
     */
    @Nullable
    private MapsHelper.Annotation annotation;
    @Nullable
    private EventBus eventBus;
    
    /**
     * With a null result, or no fragment or map helper, nothing happens and any existing pin stays
     * where it is. Otherwise it creates the pin on first use, or writes the new coordinates and
     * flag into the existing one and redraws it.
     */
    private void updateAnnotation(@Nullable MapPlace searchResult, boolean selected)
    {
        if (searchResult == null || fragment == null || mapsHelper == null)
        {
            return;
        }
        
        if (annotation == null)
        {
            annotation = mapsHelper.createAnnotation(
                searchResult.latitude,
                searchResult.longitude,
                selected,
                R.drawable.pin_searchresult_small,
                R.drawable.pin_searchresult,
                0.5f,
                0.5f,
                0.5f,
                0.5f,
                fragment.getActivity());
        }
        else
        {
            annotation.latitude = searchResult.latitude;
            annotation.longitude = searchResult.longitude;
            annotation.selected = selected;
            mapsHelper.showAnnotation(annotation, fragment.getActivity());
        }
    }
    
    /**
     * Fields are assigned before updateAnnotation because it reads fragment and mapsHelper. If the
     * coordinator already holds a result, for example when the screen is rebuilt, the pin appears
     * without waiting for a new event.
     */
    public void attach(EventBus eventBus,
        MapsHelper mapsHelper,
        StateCoordinator coordinator,
        Fragment fragment)
    {
        this.eventBus = eventBus;
        this.mapsHelper = mapsHelper;
        this.coordinator = coordinator;
        this.fragment = fragment;
        if (eventBus != null)
        {
            eventBus.register(this);
        }
        if (coordinator != null)
        {
            updateAnnotation(coordinator.getSearchResult(), coordinator.isSearchSelected());
        }
    }
    
    /**
     * Posts the coordinator's current result rather than one kept here. Because this class also
     * subscribes to SearchResultSelectedEvent, the click then leads on to
     * handleSearchResultSelected.
     */
    @Subscribe
    public void handleAnnotationClicked(AnnotationClickedEvent event)
    {
        if (annotation == null || eventBus == null || coordinator == null)
        {
            return;
        }
        
        if (!TextUtils.equals(annotation.identifier, event.getAnnotationIdentifier()))
        {
            return;
        }
        
        eventBus.post(new SearchResultSelectedEvent(coordinator.getSearchResult()));
    }
    
    /**
     * The flag is the inverse of coordinator.isUnselected(), whereas the home, work and other
     * handlers use isSearchSelected().
     */
    @Subscribe
    public void handleCarSelected(CarSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = !coordinator.isUnselected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
    
    /**
     * The pin is selected exactly when the coordinator reports the search result as selected.
     */
    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = coordinator.isSearchSelected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
    
    /**
     * The Owner interface requires these lifecycle handlers; the search pin does no work on pause
     * or resume.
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
     * Same rule as for home: the selected flag follows coordinator.isSearchSelected().
     */
    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = coordinator.isSearchSelected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
    
    /**
     * Runs only when all four references are set. It removes the pin from the map and nulls the
     * field, so the next updateAnnotation call goes down the create branch.
     */
    @Subscribe
    public void handleSearchResultSaved(SearchResultSavedEvent event)
    {
        if (fragment == null ||
            coordinator == null ||
            annotation == null ||
            mapsHelper == null)
        {
            return;
        }
        
        mapsHelper.removeAnnotation(annotation);
        annotation = null;
    }
    
    /**
     * Only the coordinator and map helper are checked here, because updateAnnotation checks
     * fragment and the result itself.
     */
    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event)
    {
        if (coordinator == null ||
            mapsHelper == null)
        {
            return;
        }
        
        // If updating the destination for a favourite, we do not want to update the camera, nor
        // update the annotation to new attributes.
        if (coordinator.getPendingFavourite() != StateCoordinator.Favourite.NONE)
        {
            return;
        }
        
        // Draws or moves the pin before the camera moves, using the result and selection state the
        // coordinator now holds.
        updateAnnotation(coordinator.getSearchResult(), coordinator.isSearchSelected());

        // Move the map to the newly select search result.
        final MapPlace mapPlace = coordinator.getSearchResult();
        // With no result held, the pin step above did nothing and the camera stays put.
        if (mapPlace == null)
        {
            return;
        }

        // Centres on the result at zoom level 15, matching the zoom the car owner uses.
        mapsHelper.moveCamera(mapPlace.latitude, mapPlace.longitude, 15);
    }
    
    /**
     * The annotation field is kept here. After a later attach with a result, updateAnnotation
     * moves and redraws that same object instead of creating a new one.
     */
    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent event)
    {
        final EventBus localEventBus = this.eventBus;
        if (localEventBus != null)
        {
            localEventBus.unregister(this);
        }
        
        this.eventBus = null;
        this.mapsHelper = null;
        this.coordinator = null;
        this.fragment = null;
    }
    
    /**
     * Same rule as for home and other: the selected flag follows coordinator.isSearchSelected().
     */
    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event)
    {
        if (fragment == null || coordinator == null || annotation == null || mapsHelper == null)
        {
            return;
        }
        annotation.selected = coordinator.isSearchSelected();
        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }
}
