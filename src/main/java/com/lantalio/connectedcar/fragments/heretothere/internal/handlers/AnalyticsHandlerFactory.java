/*
 * Supplies a new AnalyticsHandler on every call, with none of its dependencies set.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.handlers;

public final class AnalyticsHandlerFactory {
  public static AnalyticsHandler provide() {
    return new AnalyticsHandler();
  }
}
