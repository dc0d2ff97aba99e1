package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import d.c.b_2;

/**
 * Returns a new OtherFavouriteOwner on every call. Nothing is cached.
 */
public final class OtherFavouriteOwnerFactory implements b_2<OtherFavouriteOwner>
{
    public static OtherFavouriteOwner create()
    {
        return new OtherFavouriteOwner();
    }
}
