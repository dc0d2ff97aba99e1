/*
 * Assigns the fragment's eventBus field directly from the supplied instance.
 */
package com.lantalio.connectedcar.fragments.whatsnew;

import org.greenrobot.eventbus.EventBus;

public final class WhatsNewFragment_MembersInjector {

  public static void injectEventBus(WhatsNewFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
