/*
 * Returns a new HomeFavouriteOwner on every call.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

public final class HomeFavouriteOwnerFactory
{
    public static HomeFavouriteOwner create()
    {
        return new HomeFavouriteOwner();
    }
}
