package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import d.c.b_2;

public final class DashboardToolbarOwnerFactory implements b_2<DashboardToolbarOwner>
{

    /**
     * Returns a new owner on every call; nothing is cached.
     */
    public static DashboardToolbarOwner create()
    {
        return new DashboardToolbarOwner();
    }

}
