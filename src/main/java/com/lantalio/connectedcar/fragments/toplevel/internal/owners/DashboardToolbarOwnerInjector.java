package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import d.b_2;

import org.greenrobot.eventbus.EventBus;

public final class DashboardToolbarOwnerInjector implements b_2<DashboardToolbarOwner>
{

    public static void injectEventBus(DashboardToolbarOwner instance, EventBus param)
    {

        // Must run before bind, or the owner never registers on the shared bus.
        instance.sharedEventBus = param;
    }

}
