/*
 * Sets the eventBus field of an OnboardingMoreAppsFragment directly, for dependency injection.
 */
package com.lantalio.connectedcar.fragments.onboardingmore;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingMoreAppsMembersInjector {
  public static void injectEventBus(OnboardingMoreAppsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
