package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import dagger.internal.Factory;

/**
 * Returns a new HomeFavouriteOwner on every call. Nothing is cached.
 */
public final class HomeFavouriteOwnerFactory implements Factory<HomeFavouriteOwner>
{
    public static HomeFavouriteOwner create()
    {
        return new HomeFavouriteOwner();
    }
}
