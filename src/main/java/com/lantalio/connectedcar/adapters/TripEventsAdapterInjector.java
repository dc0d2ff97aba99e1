/*
 * Sets the adapter's time zone field, which is used to print event times.
 */
package com.lantalio.connectedcar.adapters;

public final class TripEventsAdapterInjector {
  
  public static void injectTimeZone(TripEventsAdapter instance, org.joda.time.DateTimeZone timeZone) {
    instance.timeZone = timeZone;
  }
  
}
