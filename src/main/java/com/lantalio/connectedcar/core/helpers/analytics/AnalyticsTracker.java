package com.lantalio.connectedcar.core.helpers.analytics;

public interface AnalyticsTracker {
    /**
     * params is varargs, so callers may pass none and implementations receive an empty array.
     */
    void track(AppSection section, ScreenName screen, UiElement element, EventAction action, EventParameter... params);

    void track(AppSection section, ScreenName screen, EventParameter... params);

    void track(EventAction action);
}
