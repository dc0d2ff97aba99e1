package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Posted when the dashboard's busy state flips.
 */
public class LoadingStateChangedEvent
{
    private final boolean loading;

    public LoadingStateChangedEvent(boolean loading)
    {
        this.loading = loading;
    }

    public boolean isLoading()
    {
        return loading;
    }
}
