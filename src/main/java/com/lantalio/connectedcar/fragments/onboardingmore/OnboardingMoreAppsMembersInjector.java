package com.lantalio.connectedcar.fragments.onboardingmore;

import d.b_2;

import org.greenrobot.eventbus.EventBus;

public final class OnboardingMoreAppsMembersInjector implements b_2<OnboardingMoreAppsFragment> {
  /**
   * Writes the field directly, so the field must stay visible within this package.
   */
  public static void injectEventBus(OnboardingMoreAppsFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
