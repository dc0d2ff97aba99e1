package com.lantalio.connectedcar.core.events;

/**
 * A part of a screen that loads or reacts to data, following the screen's lifecycle through the
 * events its fragment posts on the screen's bus. Implementations subscribe the three methods.
 */
public interface Handler {
    void handleOnPause(OnPauseEvent event);

    void handleOnResume(OnResumeEvent event);

    /**
     * The screen's view is going away: unregister from the bus and cancel pending requests.
     */
    void handleUnbind(UnbindEvent event);
}
