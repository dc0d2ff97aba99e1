package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

import d.c.b_2;

public final class AnalyticsHandlerFactory implements b_2<AnalyticsHandler> {
  /**
   * Each call builds a new AnalyticsHandler; nothing is cached here.
   */
  public static AnalyticsHandler provide() {
    return new AnalyticsHandler();
  }
}
