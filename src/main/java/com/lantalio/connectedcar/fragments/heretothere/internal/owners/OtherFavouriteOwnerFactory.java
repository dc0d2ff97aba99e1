/*
 * Returns a new OtherFavouriteOwner on every call.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

public final class OtherFavouriteOwnerFactory
{
    public static OtherFavouriteOwner create()
    {
        return new OtherFavouriteOwner();
    }
}
