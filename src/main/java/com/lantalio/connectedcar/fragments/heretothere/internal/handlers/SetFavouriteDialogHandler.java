/*
 * Reacts to a tap on the set-favourite button on the here-to-there screen. After bind registers it
 * on the event bus, a tap does one of two things. If the currently selected favourite slot already
 * holds a location, it requests the search menu. Otherwise it opens a dialog whose home, work and
 * other buttons each post a set-or-replace event carrying the coordinator's current search result.
 * The bus, fragment and coordinator are shared state. The unbind event unregisters this object and
 * then clears them, so the dialog listeners post nothing after that.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import android.app.Fragment;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.queries.FavouriteLocationQuery;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SetFavouriteButtonTappedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.owners.SearchMenuOwner;
import com.lantalio.connectedcar.ui.HereToThereSetFavouriteDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetFavouriteDialogHandler implements Handler {

    private StateCoordinator stateCoordinator;

    @Nullable
    private EventBus eventBus;

    @Nullable
    private Fragment fragment;

    /**
     * Stores the collaborators and subscribes this object. With a null bus nothing is registered,
     * so this call sets up no event delivery.
     */
    public void bind(@Nullable final EventBus eventBus, @Nullable final Fragment fragment, final StateCoordinator stateCoordinator) {
        this.eventBus = eventBus;
        this.fragment = fragment;
        this.stateCoordinator = stateCoordinator;

        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    @Subscribe
    public void handleSetFavouriteButtonTapped(SetFavouriteButtonTappedEvent event) {
        if (fragment == null ||  stateCoordinator == null) {
            return;
        }
        // Copied to a local so that the posting below uses the bus exactly as it was when checked.
        EventBus bus = eventBus;

        if (bus == null) {
            return;
        }

        final FavouriteLocationQuery.FavouriteLocations locations = stateCoordinator.getFavouriteLocations();
        final boolean hasHome = locations != null && locations.homeLocation != null;
        final boolean hasWork = locations != null && locations.workLocation != null;
        final boolean hasOther = locations != null && locations.otherLocation != null;

        // With no loaded favourites the replacement check is skipped, and the dialog opens with
        // all three flags false.
        if (locations != null) {
            StateCoordinator.Favourite selectedFavourite = stateCoordinator.getSelectedFavourite();
            boolean replacingTakenFavourite = false;

            // Example: if the selected favourite is WORK and a work location is stored,
            // replacingTakenFavourite becomes true. The pending favourite is then set and the
            // search menu is requested instead of showing the dialog.
            switch (selectedFavourite) {
                case HOME: replacingTakenFavourite = hasHome; break;
                case WORK: replacingTakenFavourite = hasWork; break;
                case OTHER: replacingTakenFavourite = hasOther; break;
            }

            if (replacingTakenFavourite) {
                stateCoordinator.setPendingFavourite(selectedFavourite);

                bus.post(new SearchMenuOwner.RequestShowSearchEvent());

                return;
            }
        }


        // Reached when nothing is loaded or when the selected slot is empty. The three flags tell
        // the dialog which slots currently hold a location.
        HereToThereSetFavouriteDialog dialog = new HereToThereSetFavouriteDialog(fragment.getActivity());
        dialog.updateLayoutVisibility(hasHome, hasWork, hasOther);
        dialog.setHomeClickListener(v -> {
            // The eventBus and stateCoordinator fields are read at click time, not captured, so a
            // click after unbind posts nothing. The search result is also taken at click time, not
            // when the dialog opens.
            if (eventBus != null && stateCoordinator != null) {
                eventBus.post(new SavedFavouriteLocationsHandler.SetOrReplaceFavouriteEvent(StateCoordinator.Favourite.HOME, stateCoordinator.getSearchResult()));
            }
        });
        dialog.setWorkClickListener(v -> {
            if (eventBus != null && stateCoordinator != null) {
                eventBus.post(new SavedFavouriteLocationsHandler.SetOrReplaceFavouriteEvent(StateCoordinator.Favourite.WORK, stateCoordinator.getSearchResult()));
            }
        });
        dialog.setOtherClickListener(v -> {
            if (eventBus != null && stateCoordinator != null) {
                eventBus.post(new SavedFavouriteLocationsHandler.SetOrReplaceFavouriteEvent(StateCoordinator.Favourite.OTHER, stateCoordinator.getSearchResult()));
            }
        });
        dialog.show();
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
    @Override
    public void handleUnbind(final UnbindEvent event) {
        // Unregisters before clearing the fields, so that no further tap event reaches this
        // handler once its fragment and coordinator are null.
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        eventBus = null;
        fragment = null;
        stateCoordinator = null;
    }
}
