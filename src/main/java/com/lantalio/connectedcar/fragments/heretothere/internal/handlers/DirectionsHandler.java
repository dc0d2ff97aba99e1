/*
 * Fires an ACTION_VIEW intent for a maps directions URL when a GetDirectionsTappedEvent arrives.
 * The route runs from the device's last known location to whatever the StateCoordinator says is
 * selected: the chosen search result, or the home, work or other favourite location. register
 * stores the bus, coordinator, fragment and device and subscribes; handleUnbind unsubscribes and
 * clears all four. The tap handler returns without doing anything if the handler is unbound, the
 * device has no location, nothing is selected, or the selected target has no location.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.GetDirectionsTappedEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handler for directions from the device's last known location to the chosen favourite location or search result
 */
public class DirectionsHandler implements Handler {
    /**
     * These four fields are null before register and after unbind; the tap handler checks each one
     * before use.
     */
    private EventBus eventBus;

    private Fragment fragment;

    private StateCoordinator stateCoordinator;

    private Device device;

    public DirectionsHandler() {
        super();
    }

    public void register(EventBus eventBus, StateCoordinator stateCoordinator, Fragment fragment, Device device) {
        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;
        this.fragment = fragment;
        this.device = device;

        if(eventBus != null) {
            eventBus.register(this);
        }
    }

    @Subscribe
    public void handleGetDirectionsTapped(GetDirectionsTappedEvent ignored) {
        StateCoordinator stateCoordinator = this.stateCoordinator;

        if(stateCoordinator == null) {
            return;
        }

        Device device = this.device;

        // Without a last known device location there is no start point, so nothing is opened.
        if(device == null || device.lastKnownLocation == null) {
            return;
        }

        if(this.fragment == null) {
            return;
        }

        if(stateCoordinator.isUnselected()) {
            return;
        }

        double latitude;
        double longitude;

        // When a search result is selected it becomes the destination; otherwise the selected
        // favourite decides it.
        if(stateCoordinator.isSearchSelected()) {
            MapPlace chosenSearch = stateCoordinator.getSearchResult();

            if(chosenSearch == null) {
                return;
            }

            latitude = chosenSearch.latitude;
            longitude = chosenSearch.longitude;
        }
        else {
            FavouriteLocationQuery.FavouriteLocations favouriteLocations = stateCoordinator.getFavouriteLocations();

            if(favouriteLocations == null) {
                return;
            }

            FavouriteLocation location;

            // Picks the stored location for the selected favourite; any other value, or a
            // favourite slot with nothing saved, ends the tap without opening directions.
            switch (stateCoordinator.getSelectedFavourite()) {
                case HOME:
                    location = favouriteLocations.homeLocation;
                    break;

                case WORK:
                    location = favouriteLocations.workLocation;
                    break;

                case OTHER:
                    location = favouriteLocations.otherLocation;
                    break;

                default:
                    return;
            }

            if(location == null) {
                return;
            }

            latitude = location.latitude;
            longitude = location.longitude;
        }

        // Locale.ENGLISH keeps a decimal point in the numbers. %f prints six decimals, so a start
        // at 52.37, 4.89 becomes 52.370000,4.890000. A locale with decimal commas would give
        // 52,370000,4,890000 and blur the comma that separates latitude from longitude.
        Uri gmmIntentUri = Uri.parse(String.format(
                Locale.ENGLISH,
                "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
                device.lastKnownLocation.latitude,
                device.lastKnownLocation.longitude,
                latitude,
                longitude));

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // If no installed app can handle the URL, startActivity throws ActivityNotFoundException.
        this.fragment.getActivity().startActivity(mapIntent);
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent ignored) {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent ignored) {
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent ignored) {
        if(this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        // Clears every reference so the fragment and device can be released once the screen is
        // unbound.
        this.eventBus = null;
        this.stateCoordinator = null;
        this.fragment = null;
        this.device = null;
    }
}
