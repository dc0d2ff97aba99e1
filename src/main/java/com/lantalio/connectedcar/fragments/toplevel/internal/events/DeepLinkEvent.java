package com.lantalio.connectedcar.fragments.toplevel.internal.events;

/**
 * Event to navigate to particular fragment based on the deep link notification.
 */
public class DeepLinkEvent
{
    private final int navigateTo;

    /**
     * The target is stored as given; nothing here checks its range.
     */
    public DeepLinkEvent(int navigateTo)
    {
        this.navigateTo = navigateTo;
    }

    public int getNavigateTo() {
        return navigateTo;
    }
}
