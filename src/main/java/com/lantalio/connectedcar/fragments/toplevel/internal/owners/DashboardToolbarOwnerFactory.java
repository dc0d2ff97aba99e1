package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import dagger.internal.Factory;

public final class DashboardToolbarOwnerFactory implements Factory<DashboardToolbarOwner>
{

    /**
     * Returns a new owner on every call; nothing is cached.
     */
    public static DashboardToolbarOwner create()
    {
        return new DashboardToolbarOwner();
    }

}
