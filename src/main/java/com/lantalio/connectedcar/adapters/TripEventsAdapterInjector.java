package com.lantalio.connectedcar.adapters;

public final class TripEventsAdapterInjector implements d.b_2<TripEventsAdapter> {
  
  /**
   * Sets the time zone that the adapter uses to show event times.
   */
  public static void injectTimeZone(TripEventsAdapter instance, h.b.a.f_2 timeZone) {
    instance.timeZone = timeZone;
  }
  
}
