/*
 * Writes the formatter into an existing SelectionBarSubtitleOwner, reaching the field directly
 * because both classes share this package.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import com.lantalio.connectedcar.ui.RouteDistanceFormatter;

public final class SelectionBarSubtitleOwnerMembersInjector
{
    public static void injectFormatter(SelectionBarSubtitleOwner instance,
        RouteDistanceFormatter formatter)
    {
        instance.formatter = formatter;
    }
}
