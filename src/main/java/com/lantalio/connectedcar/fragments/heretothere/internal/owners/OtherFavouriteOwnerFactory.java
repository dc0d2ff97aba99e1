package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import dagger.internal.Factory;

/**
 * Returns a new OtherFavouriteOwner on every call. Nothing is cached.
 */
public final class OtherFavouriteOwnerFactory implements Factory<OtherFavouriteOwner>
{
    public static OtherFavouriteOwner create()
    {
        return new OtherFavouriteOwner();
    }
}
