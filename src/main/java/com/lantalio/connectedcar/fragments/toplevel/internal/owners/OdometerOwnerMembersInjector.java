/*
 * Sets the optional second EventBus that OdometerOwner registers on in bind.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import org.greenrobot.eventbus.EventBus;

public final class OdometerOwnerMembersInjector {
  public static void injectEventBus(OdometerOwner instance, EventBus eventBus) {
    instance.injectedBus = eventBus;
  }
}
