package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import dagger.internal.Factory;

public final class AnalyticsHandlerFactory implements Factory<AnalyticsHandler> {
  /**
   * Each call builds a new AnalyticsHandler; nothing is cached here.
   */
  public static AnalyticsHandler provide() {
    return new AnalyticsHandler();
  }
}
