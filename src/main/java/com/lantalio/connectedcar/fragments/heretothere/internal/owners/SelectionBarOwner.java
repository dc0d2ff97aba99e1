/*
 * Keeps a bar's title, favourite button and directions button in step with the coordinator's
 * selection: nothing selected, a search result, or a home, work or other favourite. attach stores
 * the views, coordinator, fragment and device, registers on the bus, wires both buttons to post
 * tap events, and renders once. Every selection or data event simply calls updateViews, which
 * re-reads the coordinator, so the handlers keep no state of their own.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.maps.MapPlace;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.FavouriteLocation;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteLocationsLoadedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.GetDirectionsTappedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SetFavouriteButtonTappedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectionBarOwner implements Owner {
    @Nullable
    private EventBus eventBus;

    @Nullable
    private StateCoordinator stateCoordinator;

    @Nullable
    private Fragment fragment;

    @Nullable
    private Device device;

    //region Fields
    @Nullable
    private ImageButton favouriteButton;

    @Nullable
    private Button directionsButton;

    @Nullable
    private TextView titleView;
    //endregion

    public void attach(EventBus eventBus, TextView titleView, ImageButton favouriteButton,
                       Button directionsButton, StateCoordinator stateCoordinator,
                       Fragment fragment, Device device) {
        this.eventBus = eventBus;
        this.titleView = titleView;
        this.favouriteButton = favouriteButton;
        this.directionsButton = directionsButton;

        this.stateCoordinator = stateCoordinator;
        this.fragment = fragment;
        this.device = device;

        if (eventBus != null) {
            eventBus.register(this);
        }

        if (favouriteButton != null) {
            // The two buttons only post tap events on the bus passed to attach. What a tap does is
            // decided by other subscribers.
            favouriteButton.setOnClickListener(v -> {
                if (eventBus != null) {
                    eventBus.post(new SetFavouriteButtonTappedEvent());
                }
            });
        }

        if (directionsButton != null) {
            directionsButton.setOnClickListener(v -> {
                if (eventBus != null) {
                    eventBus.post(new GetDirectionsTappedEvent());
                }
            });
        }

        // Renders once at attach so the bar is correct before any event arrives.
        updateViews();
    }

    //region Subscribers
    @Subscribe
    public void handleCarSelected(CarSelectedEvent event) {
        // The handlers here ignore the event payload and rebuild the whole bar from the
        // coordinator.
        updateViews();
    }

    @Subscribe
    public void handleFavouriteLocationsLoaded(FavouriteLocationsLoadedEvent event) {
        updateViews();
    }

    @Subscribe
    public void handleFavouriteUpdated(FavouriteUpdatedEvent event) {
        updateViews();
    }

    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event) {
        updateViews();
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
    }

    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent event) {
        updateViews();
    }

    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event) {
        updateViews();
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        // Once the coordinator and device are cleared, any later updateViews call returns
        // immediately.
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        this.eventBus = null;
        this.titleView = null;
        this.favouriteButton = null;

        this.stateCoordinator = null;
        this.fragment = null;
        this.device = null;
    }

    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event) {
        updateViews();
    }
    //endregion

    //region Methods
    private void updateViews() {
        // All six references are required; with any one missing, the bar is left as it is.
        if (this.stateCoordinator == null || this.device == null || this.titleView == null || this.favouriteButton == null || this.directionsButton == null || this.fragment == null) {
            return;
        }

        if (this.stateCoordinator.isUnselected()) {
            // With nothing selected, the title is the device's address suburb, or "" when there is
            // no address. The favourite button becomes INVISIBLE and keeps its space, while the
            // directions button becomes GONE.
            String title = this.device.address == null ? "" : this.device.address.suburb;

            this.titleView.setText(title);
            this.favouriteButton.setVisibility(View.INVISIBLE);
            this.favouriteButton.setEnabled(false);
            this.directionsButton.setVisibility(View.GONE);
            this.directionsButton.setEnabled(false);
        }
        else if (this.stateCoordinator.isSearchSelected()) {
            // A search selection with no result clears the title and hides and disables both
            // buttons.
            MapPlace mapPlace = this.stateCoordinator.getSearchResult();

            if (mapPlace == null) {
                this.titleView.setText(null);
                this.favouriteButton.setVisibility(View.INVISIBLE);
                this.favouriteButton.setEnabled(false);
                this.directionsButton.setVisibility(View.INVISIBLE);
                this.directionsButton.setEnabled(false);
            }
            else {
                this.titleView.setText(mapPlace.destinationLabel);
                // Search results show the unset_fav image, while saved favourites below use
                // set_fav.
                this.favouriteButton.setImageDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.unset_fav));
                this.favouriteButton.setVisibility(View.VISIBLE);
                this.favouriteButton.setEnabled(true);
                this.directionsButton.setVisibility(View.VISIBLE);
                this.directionsButton.setEnabled(true);
            }
        }
        else {
            // The favourites may be null, for example before they are loaded, and then every slot
            // resolves to null.
            FavouriteLocationQuery.FavouriteLocations favouriteLocations = this.stateCoordinator.getFavouriteLocations();
            FavouriteLocation favouriteLocation = null;

            switch (this.stateCoordinator.getSelectedFavourite()) {
                case HOME:
                    favouriteLocation = favouriteLocations == null ? null : favouriteLocations.homeLocation;
                    break;
                case WORK:
                    favouriteLocation = favouriteLocations == null ? null : favouriteLocations.workLocation;
                    break;
                case OTHER:
                    favouriteLocation = favouriteLocations == null ? null : favouriteLocations.otherLocation;
                    break;
                // Any other selected favourite clears the title and hides the favourite button. It
                // returns before the directions button is touched, so that button keeps its
                // previous state.
                default:
                    this.titleView.setText(null);
                    this.favouriteButton.setVisibility(View.INVISIBLE);
                    this.favouriteButton.setEnabled(false);
                    return;
            }

            // A chosen slot with nothing stored, for example HOME while homeLocation is null, is
            // blanked the same way as a missing search result.
            if (favouriteLocation == null) {
                this.titleView.setText(null);
                this.favouriteButton.setVisibility(View.INVISIBLE);
                this.favouriteButton.setEnabled(false);
                this.directionsButton.setVisibility(View.INVISIBLE);
                this.directionsButton.setEnabled(false);
            }
            else {
                this.titleView.setText(favouriteLocation.placeName);
                this.favouriteButton.setImageDrawable(ContextCompat.getDrawable(this.fragment.getActivity(), R.drawable.set_fav));
                this.favouriteButton.setVisibility(View.VISIBLE);
                this.favouriteButton.setEnabled(true);
                this.directionsButton.setVisibility(View.VISIBLE);
                this.directionsButton.setEnabled(true);
            }
        }
    }
    //endregion
}
