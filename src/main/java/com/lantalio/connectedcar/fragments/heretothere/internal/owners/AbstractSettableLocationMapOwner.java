/*
 * Base for the map pin of one favourite (home, work or other), driven by event-bus events and the
 * shared StateCoordinator. Subclasses only name their favourite type. Loaded or updated favourite
 * data stores the location, and a pin annotation is created through MapsHelper once the map is
 * initialised. Selection events set the pin's selected flag from the coordinator, redraw the pin
 * and move the camera to the selected favourite. Selecting the car or a search result deselects
 * the pin, and a click on this pin posts the matching selection event. Unbind unregisters, removes
 * the annotation from the map and clears the shared references.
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
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.AnnotationClickedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteLocationsLoadedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.MapsInitialisedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractSettableLocationMapOwner implements Owner {

    @Nullable
    protected MapsHelper mapsHelper;

    @Nullable
    protected FavouriteLocation favouriteLocation;

    /**
     * Stays null until updatePin creates the pin. The click, selection and deselection handlers
     * return early while it is null, so nothing is selected or redrawn before the location and the
     * map are ready.
     */
    @Nullable
    protected MapsHelper.Annotation annotation;

    @Nullable
    protected EventBus eventBus;

    @Nullable
    protected Fragment fragment;

    @Nullable
    protected StateCoordinator stateCoordinator;

    /**
     * @return The type of favourite this is.
     */
    public abstract StateCoordinator.Favourite getFavourite();

    /**
     * Bind all necessary state.
     *
     * @param eventBus    The event bus.
     * @param mapsHelper  THe maps helper.
     * @param fragment    The fragment this is surfaced on top of.
     * @param coordinator The state coordinator.
     */
    public void bind(@Nullable final EventBus eventBus, final MapsHelper mapsHelper, @Nullable final Fragment fragment, @Nullable final StateCoordinator coordinator) {
        // No pin is created here; creating one waits for favourite data and for map
        // initialisation.
        this.mapsHelper = mapsHelper;
        this.eventBus = eventBus;
        this.fragment = fragment;
        this.stateCoordinator = coordinator;

        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    @Subscribe
    public void handleAnnotationClicked(AnnotationClickedEvent event) {
        if (annotation == null || eventBus == null) {
            return;
        }

        // TextUtils.equals also treats two null identifiers as equal. Any other mismatch means the
        // click landed on a different pin.
        if (!TextUtils.equals(annotation.identifier, event.getAnnotationIdentifier())) {
            return;
        }

        // Clicking the pin posts the same selection events as tapping a favourite tile, so every
        // subscriber reacts as it would to a tile tap.
        switch (getFavourite()) {
            case HOME: eventBus.post(new HomeSelectedEvent()); return;
            case WORK: eventBus.post(new WorkSelectedEvent()); return;
            case OTHER: eventBus.post(new OtherSelectedEvent()); return;
        }
    }

    @Subscribe
    public void handleCarSelected(CarSelectedEvent event) {
        if (fragment == null || stateCoordinator == null) {
            return;
        }

        if (annotation == null || mapsHelper == null) {
            return;
        }

        // Deselects and redraws the pin without moving the camera.
        annotation.selected = false;

        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }

    @Subscribe
    public void handleFavouriteLocationsLoaded(FavouriteLocationsLoadedEvent event) {
        if (stateCoordinator == null) {
            return;
        }

        final FavouriteLocationQuery.FavouriteLocations favouriteLocations = event.getFavouriteLocations();

        // The location is stored even before the map is ready, so that handleMapInitialised can
        // build the pin from it later.
        switch (getFavourite()) {
            case HOME: this.favouriteLocation = favouriteLocations.homeLocation; break;
            case WORK: this.favouriteLocation = favouriteLocations.workLocation; break;
            case OTHER: this.favouriteLocation = favouriteLocations.otherLocation; break;
        }

        // Example: if favourites load before the map is up, the location is stored and this method
        // returns here. The later MapsInitialisedEvent then calls updatePin with that stored
        // location.
        if (!stateCoordinator.isMapsInitialised()) {
            return;
        }

        updatePin();
    }

    @Subscribe
    public void handleFavouriteUpdated(FavouriteUpdatedEvent event) {
        if (event.getFavourite() != getFavourite()) {
            return;
        }

        if (mapsHelper == null || fragment == null) {
            return;
        }

        this.favouriteLocation = event.getFavouriteLocation();

        // With no pin yet, for instance because the slot was empty when loaded, a new pin is
        // created. Otherwise the same annotation object is moved to the new coordinates and
        // redrawn.
        if (annotation == null) {
            updatePin();
        } else {
            annotation.latitude = favouriteLocation.latitude;
            annotation.longitude = favouriteLocation.longitude;

            mapsHelper.showAnnotation(annotation, fragment.getActivity());
        }
    }

    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event) {
        if (fragment == null || stateCoordinator == null) {
            return;
        }

        if (annotation == null || mapsHelper == null) {
            return;
        }

        // True only when the coordinator's selected favourite has this pin's type. One home event
        // therefore selects the home pin and deselects the work and other pins.
        annotation.selected = stateCoordinator.getSelectedFavourite() == getFavourite();

        mapsHelper.showAnnotation(this.annotation, fragment.getActivity());
        // centreOnFavourite repeats the selection check, so only the pin that is now selected
        // moves the camera.
        centreOnFavourite();
    }

    @Subscribe
    public void handleMapInitialised(MapsInitialisedEvent event) {
        // No guard is needed here, because updatePin itself returns while the helper, fragment or
        // location is missing.
        updatePin();
    }

    @Subscribe
    @Override
    public void handleOnResume(final OnResumeEvent event) {
        // do nothing
    }

    @Subscribe
    @Override
    public void handleOnPause(final OnPauseEvent event) {
        // do nothing.
    }

    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent event) {
        if (fragment == null || stateCoordinator == null) {
            return;
        }

        if (annotation == null || mapsHelper == null) {
            return;
        }

        annotation.selected = stateCoordinator.getSelectedFavourite() == getFavourite();

        mapsHelper.showAnnotation(this.annotation, fragment.getActivity());
        centreOnFavourite();
    }

    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event) {
        if (fragment == null || stateCoordinator == null) {
            return;
        }

        if (annotation == null || mapsHelper == null) {
            return;
        }

        // Unlike the favourite tile, the pin is deselected on every search result selection,
        // without checking isSearchSelected.
        annotation.selected = false;

        mapsHelper.showAnnotation(annotation, fragment.getActivity());
    }

    @Subscribe
    @Override
    public void handleUnbind(final UnbindEvent event) {
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        // Takes the pin off the map before the references are dropped. The annotation passed here
        // is still null if no pin was ever created.
        if (mapsHelper != null) {
            mapsHelper.removeAnnotation(annotation);
        }

        eventBus = null;
        annotation = null;
        mapsHelper = null;
        fragment = null;
        stateCoordinator = null;
    }

    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event) {
        if (fragment == null || stateCoordinator == null) {
            return;
        }

        if (annotation == null || mapsHelper == null) {
            return;
        }

        annotation.selected = stateCoordinator.getSelectedFavourite() == getFavourite();

        mapsHelper.showAnnotation(this.annotation, fragment.getActivity());
        centreOnFavourite();
    }

    /**
     * Builds a new annotation at the stored location and stores it in the field. The drawables are
     * chosen by favourite type, a small and a regular variant; for example, WORK uses
     * pin_work_small and pin_work.
     */
    private void updatePin() {
        if (mapsHelper == null || fragment == null || favouriteLocation == null) {
            return;
        }

        int smallPin;
        int pin;

        switch (getFavourite()) {
            case HOME:
                smallPin = R.drawable.pin_home_small;
                pin = R.drawable.pin_home;
                break;
            case WORK:
                smallPin = R.drawable.pin_work_small;
                pin = R.drawable.pin_work;
                break;
            case OTHER:
                smallPin = R.drawable.pin_other_small;
                pin = R.drawable.pin_other;
                break;

            // Any favourite value outside the three handled cases creates no pin.
            default:
                return;
        }

        annotation = mapsHelper.createAnnotation(
            favouriteLocation.latitude,
            favouriteLocation.longitude,
            true,
            smallPin,
            pin,
            0.5f,
            0.5f,
            0.5f,
            0.5f,
            fragment.getActivity()
        );
    }

    /**
     * Moves the camera only for the favourite the coordinator currently marks as selected, and
     * only once that favourite's location and the maps helper are present.
     */
    private void centreOnFavourite() {
        if (stateCoordinator == null || favouriteLocation == null || mapsHelper == null) {
            return;
        }

        if (stateCoordinator.getSelectedFavourite() != getFavourite()) {
            return;
        }

        mapsHelper.moveCamera(
            favouriteLocation.latitude,
            favouriteLocation.longitude,
            15.0
        );
    }
}
