/*
 * Static setters that store the analytics tracker and state coordinator directly into an
 * UpdateOdometerActivity's protected fields. Until they run, those fields stay null, and a null
 * argument is stored as is.
 */
package com.lantalio.connectedcar.activities;

import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;

public final class UpdateOdometerActivity_MembersInjector {
  public static void setAnalyticsHelper(UpdateOdometerActivity instance,
      AnalyticsTracker analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void setStateCoordinator(UpdateOdometerActivity instance,
      StateCoordinator stateCoordinator) {
    instance.stateCoordinator = stateCoordinator;
  }
}
