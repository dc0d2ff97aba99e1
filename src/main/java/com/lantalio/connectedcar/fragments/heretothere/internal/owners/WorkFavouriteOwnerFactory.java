/*
 * Returns a new WorkFavouriteOwner on every call.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

public final class WorkFavouriteOwnerFactory
{
    public static WorkFavouriteOwner create()
    {
        return new WorkFavouriteOwner();
    }
}
