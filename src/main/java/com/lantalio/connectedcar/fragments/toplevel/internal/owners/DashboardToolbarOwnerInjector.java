/*
 * Sets a DashboardToolbarOwner's sharedEventBus; call it before bind, because bind registers that
 * bus only when it is already set.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import org.greenrobot.eventbus.EventBus;

public final class DashboardToolbarOwnerInjector
{

    public static void injectEventBus(DashboardToolbarOwner instance, EventBus param)
    {

        instance.sharedEventBus = param;
    }

}
