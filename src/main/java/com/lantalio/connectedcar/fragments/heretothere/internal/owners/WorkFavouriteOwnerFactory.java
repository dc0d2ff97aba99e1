package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import d.c.b_2;

/**
 * Returns a new WorkFavouriteOwner on every call. Nothing is cached.
 */
public final class WorkFavouriteOwnerFactory implements b_2<WorkFavouriteOwner>
{
    public static WorkFavouriteOwner create()
    {
        return new WorkFavouriteOwner();
    }
}
