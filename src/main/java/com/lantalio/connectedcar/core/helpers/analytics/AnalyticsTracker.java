/*
 * Defines the analytics sink as three abstract track overloads: a UI interaction (section, screen,
 * element, action), a screen, and a bare action, the first two taking optional parameters. The
 * default aliases below only forward to these, so an implementer writes just the three track
 * methods.
 */
package com.lantalio.connectedcar.core.helpers.analytics;

public interface AnalyticsTracker {
    void track(AppSection section, ScreenName screen, UiElement element, EventAction action, EventParameter... params);

    void track(AppSection section, ScreenName screen, EventParameter... params);

    void track(EventAction action);

    // The screens call the same three operations under these names.
    default void trackEvent(AppSection section, ScreenName screen, UiElement element, EventAction action, EventParameter... params) { track(section, screen, element, action, params); }

    /**
     * Calls the first overload with an empty parameter array.
     */
    default void trackUiEvent(AppSection section, ScreenName screen, UiElement element, EventAction action) { track(section, screen, element, action); }

    default void trackEvent(AppSection section, ScreenName screen, EventParameter... params) { track(section, screen, params); }

    /**
     * Matches the screen overload with no parameters, so track gets an empty array.
     */
    default void trackScreen(AppSection section, ScreenName screen) { track(section, screen); }

    default void trackScreenView(AppSection section, ScreenName screen, EventParameter... params) { track(section, screen, params); }

    /**
     * The single parameter reaches track as a one-element array.
     */
    default void trackScreenWithParameter(AppSection section, ScreenName screen, EventParameter param) { track(section, screen, param); }

    default void trackEvent(EventAction action) { track(action); }
}
