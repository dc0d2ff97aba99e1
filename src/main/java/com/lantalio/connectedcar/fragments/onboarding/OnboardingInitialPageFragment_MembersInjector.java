/*
 * Supplies OnboardingInitialPageFragment with the tracker its click and resume handlers use, by
 * writing the protected field directly.
 */
package com.lantalio.connectedcar.fragments.onboarding;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;

public final class OnboardingInitialPageFragment_MembersInjector {

  public static void injectAnalyticsTracker(OnboardingInitialPageFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
