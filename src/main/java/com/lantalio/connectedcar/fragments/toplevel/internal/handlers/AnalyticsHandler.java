/*
 * Records analytics for navigation requests posted on the screen's event bus: bind registers the
 * handler, each NavigationRequestedEvent is mapped to one tracker call, and an UnbindEvent
 * unregisters it. The pause and resume hooks do nothing, so tracking depends only on being
 * registered.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.handlers;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.Handler;
import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A handler which tracks analytics events for navigation requests.
 */
public class AnalyticsHandler implements Handler
{
    /**
     * Used without a null check, so it must be set before any navigation event arrives.
     */
    protected AnalyticsTracker analyticsTracker;
    @Nullable
    private EventBus eventBus;

    /**
     * Registers without checking isRegistered, so bind must not be called twice without an unbind
     * in between, or EventBus throws because the subscriber is already registered.
     */
    public void bind(EventBus eventBus)
    {
        this.eventBus = eventBus;
        if(eventBus != null)
        {
            eventBus.register(this);
        }
    }

    /**
     * Empty because the Handler interface requires it; this handler keeps no pending work to
     * resume or pause.
     */
    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
    }

    @Subscribe
    public void handleNavigationRequested(NavigationHandler.NavigationRequestedEvent event)
    {
        // Every mapped target records a click in the overview section, each case naming the button
        // that was pressed; any other target records nothing.
        switch(event.getNavigationTarget())
        {
            // Each break keeps one navigation from also logging the next button's click.
            case BATTERY_HEALTH:
                    analyticsTracker.trackEvent(
                            AppSection.OVERVIEW,
                            ScreenName.OVERVIEW,
                            UiElement.BATTERY_HEALTH_BUTTON,
                            EventAction.CLICKED);
                    break;
            case HERE_TO_THERE:
                    analyticsTracker.trackEvent(
                            AppSection.OVERVIEW,
                            ScreenName.OVERVIEW,
                            UiElement.HERE_TO_THERE_BUTTON,
                            EventAction.CLICKED);
                    break;
            case FIND_MY_CAR:
                    analyticsTracker.trackEvent(
                            AppSection.OVERVIEW,
                            ScreenName.OVERVIEW,
                            UiElement.FIND_MY_CAR_BUTTON,
                            EventAction.CLICKED);
                    break;
            case FAULT_CODES:
                    analyticsTracker.trackEvent(
                            AppSection.OVERVIEW,
                            ScreenName.OVERVIEW,
                            UiElement.FAULT_LIST_BUTTON,
                            EventAction.CLICKED);
                    break;
            case ECO_SCORE:
                    analyticsTracker.trackEvent(
                            AppSection.OVERVIEW,
                            ScreenName.OVERVIEW,
                            UiElement.ECO_SCORE_BUTTON,
                            EventAction.CLICKED);
                    break;
            case TRIP:
                    analyticsTracker.trackEvent(
                            AppSection.OVERVIEW,
                            ScreenName.OVERVIEW,
                            UiElement.RECENT_TRIP_BUTTON,
                            EventAction.CLICKED);
                    break;
        }
    }

    @Subscribe
    @Override
    public void handleUnbind(UnbindEvent event)
    {
        // eventBus is null when bind was given null or after a previous unbind; clearing it
        // afterwards stops a later unbind from unregistering again.
        if(eventBus != null)
        {
            eventBus.unregister(this);
        }
        eventBus = null;
    }
}
