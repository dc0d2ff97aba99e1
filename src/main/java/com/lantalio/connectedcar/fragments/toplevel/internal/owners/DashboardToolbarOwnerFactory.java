/*
 * Creates a new DashboardToolbarOwner on each call; its sharedEventBus starts out null.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

public final class DashboardToolbarOwnerFactory
{

    public static DashboardToolbarOwner create()
    {
        return new DashboardToolbarOwner();
    }

}
