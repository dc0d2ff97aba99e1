package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import com.lantalio.connectedcar.ui.RouteDistanceFormatter;

import d.b_2;

public final class SelectionBarSubtitleOwnerMembersInjector
    implements b_2<SelectionBarSubtitleOwner>
{
    /**
     * Writes the field directly, so formatter must stay non-private. Any earlier value is
     * overwritten.
     */
    public static void injectFormatter(SelectionBarSubtitleOwner instance,
        RouteDistanceFormatter formatter)
    {
        instance.formatter = formatter;
    }
}
