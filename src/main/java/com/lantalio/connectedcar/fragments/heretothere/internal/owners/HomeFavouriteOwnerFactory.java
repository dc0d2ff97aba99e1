package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import d.c.b_2;

/**
 * Returns a new HomeFavouriteOwner on every call. Nothing is cached.
 */
public final class HomeFavouriteOwnerFactory implements b_2<HomeFavouriteOwner>
{
    public static HomeFavouriteOwner create()
    {
        return new HomeFavouriteOwner();
    }
}
