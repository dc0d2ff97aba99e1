/*
 * Sets a StateCoordinator's eventBus field, which must happen before setBus registers on it.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.coordinators;

import org.greenrobot.eventbus.EventBus;

public final class StateCoordinatorMembersInjector {
    public static void injectBus(StateCoordinator instance,
        EventBus bus) {
        instance.eventBus = bus;
    }
}
