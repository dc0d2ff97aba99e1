/*
 * Assigns a RouteDistanceFormatter directly into an AbstractSettableLocationFavouriteOwner's
 * formatter field, which must be visible within this package.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import com.lantalio.connectedcar.ui.RouteDistanceFormatter;

public final class SettableLocationFavouriteOwnerInjector
{
    public static void injectFormatter(AbstractSettableLocationFavouriteOwner target, RouteDistanceFormatter formatter)
    {
        target.formatter = formatter;
    }
}
