/*
 * Records one analytics event for each user action posted on the bus by the HereToThere screen.
 * Every event uses the same app section and screen name; only the UI element and action vary.
 * Button and selection taps are recorded as CLICKED, while showing the search bar and saving a
 * home, work or other favourite are recorded as INTERACTION. register subscribes the handler and
 * handleUnbind unsubscribes it; the tracker is never null-checked, so it must be assigned before
 * the first event is delivered.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.CarSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.FavouriteRouteUpdatedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.GetDirectionsTappedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchPresentedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SetFavouriteButtonTappedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.UserLocationRequestedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Event Bus handler for analytics tracking
 */
public class AnalyticsHandler implements Handler {
    /**
     * Kept so that handleUnbind can unsubscribe from the same bus; it is null before register and
     * after unbind.
     */
    @Nullable
    private EventBus eventBus;

    /**
     * Assigned from outside this class, and handleUnbind leaves it in place; every handler calls
     * it directly, without a null check.
     */
    protected AnalyticsTracker analyticsTracker;

    public AnalyticsHandler() {
        super();
    }

    /**
     * A null bus leaves the handler unsubscribed, so nothing is tracked.
     */
    public void register(EventBus eventBus) {
        this.eventBus = eventBus;

        if(eventBus != null) {
            eventBus.register(this);
        }
    }

    @Subscribe
    public void handleCarSelected(CarSelectedEvent ignored) {
        // Records the car button tap; like the other selection handlers, it does not use the
        // event's contents.
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.CAR_BUTTON,
                EventAction.CLICKED);
    }

    @Subscribe
    public void handleFavouriteRouteUpdated(FavouriteRouteUpdatedEvent event) {
        // Gives each saved favourite its own button element. For example, an event whose favourite
        // is WORK records SET_WORK_FAVOURITE_BUTTON with INTERACTION.
        switch (event.getFavourite()) {
            case HOME:
                this.analyticsTracker.trackEvent(
                        AppSection.HERE_TO_THERE,
                        ScreenName.HERE_TO_THERE,
                        UiElement.SET_HOME_FAVOURITE_BUTTON,
                        EventAction.INTERACTION);
                break;

            case WORK:
                this.analyticsTracker.trackEvent(
                        AppSection.HERE_TO_THERE,
                        ScreenName.HERE_TO_THERE,
                        UiElement.SET_WORK_FAVOURITE_BUTTON,
                        EventAction.INTERACTION);
                break;

            case OTHER:
                this.analyticsTracker.trackEvent(
                        AppSection.HERE_TO_THERE,
                        ScreenName.HERE_TO_THERE,
                        UiElement.SET_OTHER_FAVOURITE_BUTTON,
                        EventAction.INTERACTION);
                break;

            // Any favourite value other than HOME, WORK or OTHER produces no analytics event.
            default:
                break;
        }
    }

    @Subscribe
    public void handleGetDirectionsTapped(GetDirectionsTappedEvent ignored) {
        // DirectionsHandler also subscribes to this event and opens the directions; this handler
        // only records the tap.
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.DIRECTIONS_BUTTON,
                EventAction.CLICKED);
    }

    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent ignored) {
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.HOME_BUTTON,
                EventAction.CLICKED);
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent ignored) {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent ignored) {
    }

    @Subscribe
    public void handleOtherSelected(OtherSelectedEvent ignored) {
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.OTHER_BUTTON,
                EventAction.CLICKED);
    }

    @Subscribe
    public void handleSearchPresented(SearchPresentedEvent ignored) {
        // Records the search bar being presented, so it uses INTERACTION like the favourite saves
        // rather than CLICKED.
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.SEARCH_BAR,
                EventAction.INTERACTION);
    }

    @Subscribe
    public void handleSetFavouriteButtonTapped(SetFavouriteButtonTappedEvent ignored) {
        // Records the tap on the favourite button itself; handleFavouriteRouteUpdated records
        // which favourite was then saved.
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.FAVOURITE_BUTTON,
                EventAction.CLICKED);
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent ignored) {
        // Only the bus reference is cleared; the tracker stays, so a direct call to a handler
        // after unbind still tracks.
        if(this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        this.eventBus = null;    }

    @Subscribe
    public void handleUserLocationRequested(UserLocationRequestedEvent ignored) {
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.USER_LOCATION_BUTTON,
                EventAction.CLICKED);
    }

    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent ignored) {
        this.analyticsTracker.trackEvent(
                AppSection.HERE_TO_THERE,
                ScreenName.HERE_TO_THERE,
                UiElement.WORK_BUTTON,
                EventAction.CLICKED);
    }
}
