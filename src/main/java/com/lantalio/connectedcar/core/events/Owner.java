package com.lantalio.connectedcar.core.events;

/**
 * A part of a screen that owns views and follows the screen's lifecycle through the events its
 * fragment posts on the screen's bus. Implementations subscribe the three methods.
 */
public interface Owner {
    void handleOnPause(OnPauseEvent event);

    void handleOnResume(OnResumeEvent event);

    /**
     * The screen's view is going away: unregister from the bus and drop references.
     */
    void handleUnbind(UnbindEvent event);
}
