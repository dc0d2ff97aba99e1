/*
 * Keeps the car favourite button in step with the here-to-there selection state. bind stores the
 * bus, view and coordinator, registers for events, makes a click post CarSelectedEvent, and writes
 * a subtitle giving when the car's position was last updated. Each selection event (car, home,
 * work, other, search result) re-reads coordinator.isUnselected() to set the highlight. A search
 * dismissed without a result falls back to selecting the car. handleUnbind unregisters and clears
 * every reference, after which the null checks make late events do nothing.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.content.res.Resources;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.data.models.Device;
import com.lantalio.connectedcar.data.models.Location;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchDismissedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;
import com.lantalio.connectedcar.helpers.ui.TimeFormatHelper;
import com.lantalio.connectedcar.views.HereToThereFavourite;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCarFavouriteOwner implements Owner
{
    /**
     * Null before bind and after handleUnbind; the handler that posts checks it first.
     */
    private EventBus eventBus;

    private HereToThereFavourite favouriteView;
    private StateCoordinator coordinator;

    public void bind(EventBus eventBus, Device device, HereToThereFavourite favouriteView, StateCoordinator coordinator)
    {
        this.eventBus = eventBus;
        this.favouriteView = favouriteView;
        this.coordinator = coordinator;
        // Registration happens even when the view is null, so the search-dismissed fallback in
        // handleSearchDismissed still works without a view.
        if (this.eventBus != null) {
            // Register to flow events
            this.eventBus.register(this);
        }

        // Without a view there is nothing to configure, but the subscriptions made above stay
        // active.
        if (this.favouriteView == null) {
            return;
        }

        this.favouriteView.setShowsEmpty(false);
        if (coordinator != null) {
            // Initial highlight: the car button is highlighted exactly when the coordinator
            // reports that nothing else is selected.
            this.favouriteView.setHighlighted(coordinator.isUnselected());
        }
        // A click only announces the selection; the highlight change comes back through
        // handleCarSelected when the event is delivered.
        this.favouriteView.setOnClickListener(v -> eventBus.post(new CarSelectedEvent()));

        // Show when the car's location was last updated as subtitle
        Resources resources = this.favouriteView.getResources();
        // Prefers the location fix's own timestamp, and falls back to the device's last update
        // when there is no location or the fix carries no timestamp.
        Date timestampDate = ((device.lastKnownLocation != null) && (device.lastKnownLocation.locationTimestamp != null)) ? device.lastKnownLocation.locationTimestamp : device.lastUpdatedDate;
        // The Date is read as an instant in UTC; if it is null, Joda's constructor uses the
        // current time, so the subtitle would read as just updated.
        DateTime timeStamp = new DateTime(timestampDate, DateTimeZone.UTC);
        String lastUpdated = TimeFormatHelper.formatLastUpdated(resources, timeStamp);
        this.favouriteView.setSubtitleText(resources.getString(R.string.ht_button_my_car_updated, lastUpdated));
    }

    @Subscribe
    public void handleCarSelected(CarSelectedEvent event)
    {
        // Every selection event leaves the highlight decision to the coordinator, so the same
        // refresh repeats in each handler; the guard covers events that arrive before bind or
        // after unbind.
        if ((this.favouriteView != null) && (this.coordinator != null)) {
            this.favouriteView.setHighlighted(coordinator.isUnselected());
        }
    }

    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event)
    {
        if ((this.favouriteView != null) && (this.coordinator != null)) {
            this.favouriteView.setHighlighted(coordinator.isUnselected());
        }
    }

    /**
     * Nothing to pause or resume; the empty bodies only satisfy Owner.
     */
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

    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent event)
    {
        if ((this.favouriteView != null) && (this.coordinator != null)) {
            this.favouriteView.setHighlighted(coordinator.isUnselected());
        }
    }

    @Subscribe
    public void handleSearchDismissed(SearchDismissedEvent event)
    {
        // Needs the coordinator to read the search result and the bus to post; the view is not
        // needed here.
        if ((this.coordinator == null) || (this.eventBus == null)) {
            return;
        }

        // If there is no search result select the car
        if (coordinator.getSearchResult() == null) {
            // Restores the car as the default selection after a search is abandoned; the posted
            // event also reaches this class's own handleCarSelected.
            this.eventBus.post(new CarSelectedEvent());
        }
    }

    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event)
    {
        if ((this.favouriteView != null) && (this.coordinator != null)) {
            this.favouriteView.setHighlighted(coordinator.isUnselected());
        }
    }

    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent event) {
        // Unregistering first stops further deliveries; clearing the fields then releases the view
        // and coordinator and turns the guarded handlers into no-ops.
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
        this.eventBus = null;
        this.favouriteView = null;
        this.coordinator = null;
    }

    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event)
    {
        if ((this.favouriteView != null) && (this.coordinator != null)) {
            this.favouriteView.setHighlighted(coordinator.isUnselected());
        }
    }
}
