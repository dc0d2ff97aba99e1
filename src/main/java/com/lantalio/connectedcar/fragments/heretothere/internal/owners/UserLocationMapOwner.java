package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.location.Location;
import android.view.View;

import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapsHelper;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.PermissionGrantedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.PermissionRequestedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.UserLocationRequestedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An owner which moves the map to the user's location when the user location button is clicked
 */
public class UserLocationMapOwner implements Owner, View.OnClickListener
{
    private EventBus eventBus;
    MapsHelper mapsHelper;
    private View locationButton;
    private StateCoordinator coordinator;
    private ResultToken<Location, Void> locationRequest;
    
    /**
     * Handles the user location button being clicked
     */
    @Override
    public void onClick(View view) {
        // Ignores clicks from any view other than the bound location button.
        if (!view.equals(this.locationButton)) {
            return;
        }
        if (eventBus == null) {
            return;
        }
        // Does nothing until the maps are initialised.
        if ((coordinator == null) || !coordinator.isMapsInitialised()) {
            return;
        }
        
        // Request the location permission before requesting the user's location
        // The identifier 10 must match the check in handlePermissionGranted, or the grant is
        // ignored.
        eventBus.post(new PermissionRequestedEvent(10));
        
        eventBus.post(new UserLocationRequestedEvent());
    }

    public void bind(EventBus eventBus, MapsHelper mapsHelper, View locationButton, StateCoordinator coordinator)
    {
        this.eventBus = eventBus;
        this.mapsHelper = mapsHelper;
        this.locationButton = locationButton;
        this.coordinator = coordinator;
        if (this.locationButton != null) {
            locationButton.setOnClickListener(this);
        }
        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    /**
     * Handle the pausing of the activity
     */
    @Subscribe
    @Override
    public void handleOnPause(OnPauseEvent event) {
        if (this.locationRequest != null) {
            this.locationRequest.detach();
        }
    }

    /**
     * Handle the resuming of the activity
     */
    @Subscribe
    @Override
    public void handleOnResume(OnResumeEvent event) {
        if (this.locationRequest != null) {
            // Deliver any outstanding requests
            this.locationRequest.deliver();
            // A request still running is kept, so that a later pause or unbind reaches it.
            if (this.locationRequest.isDone()) {
                this.locationRequest = null;
            }
        }
    }

    /**
     * Once the location permission is granted, requests the user's location and positions the map on it
     */
    @Subscribe
    public void handlePermissionGranted(PermissionGrantedEvent event) {
        if (mapsHelper == null) {
            return;
        }
        // Only reacts to the grant requested from onClick; other permission flows use other
        // identifiers.
        if (event.getRequestIdentifier() != 10) {
            return;
        }
        // Get the user's current location and move the map
        locationRequest = mapsHelper.getCurrentLocation(new ResultCallback2<Location, Void>() {
            @Override
            public void handleSuccess(Location result, ResultToken token) {
                // A null location leaves the map where it is, and so does a failure, since
                // handleFailure is empty.
                if (result == null) {
                    return;
                }
                mapsHelper.moveCamera(result.getLatitude(), result.getLongitude(), 15d);
            }

            @Override
            public void handleFailure(Void failure, ResultToken token) {

            }
        });
    }

    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent event) {
        // Cancels an outstanding request first; its callback reads mapsHelper, which is cleared
        // below.
        if (this.locationRequest != null) {
            locationRequest.cancel();
            locationRequest = null;
        }
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
        this.mapsHelper = null;
        this.eventBus = null;
        this.coordinator = null;
    }
}
