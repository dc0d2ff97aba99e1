/*
 * Sets StartWarningTileOwner's injected fields directly; injectEventBus fills the fallback bus,
 * not the bus that bind receives.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import com.lantalio.connectedcar.core.Settings;

import org.greenrobot.eventbus.EventBus;

public final class StartWarningTileOwnerMembersInjector {
  public static void injectSettings(StartWarningTileOwner instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectEventBus(StartWarningTileOwner instance, EventBus eventBus) {
    instance.fallbackEventBus = eventBus;
  }
}
