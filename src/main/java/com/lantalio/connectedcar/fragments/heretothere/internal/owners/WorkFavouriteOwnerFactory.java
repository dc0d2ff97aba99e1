package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import dagger.internal.Factory;

/**
 * Returns a new WorkFavouriteOwner on every call. Nothing is cached.
 */
public final class WorkFavouriteOwnerFactory implements Factory<WorkFavouriteOwner>
{
    public static WorkFavouriteOwner create()
    {
        return new WorkFavouriteOwner();
    }
}
