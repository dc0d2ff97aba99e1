/*
 * Static setters that each assign one field of a TripListItemView: address maps, settings, time
 * zone and distance converter. They are independent of one another, so they can run in any order,
 * and calling one again overwrites the value stored before.
 */
package com.lantalio.connectedcar.views;

import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.maps.AddressMaps;
import com.lantalio.connectedcar.data.units.UnitConverter;
import org.joda.time.DateTimeZone;

public final class TripListItemView_MembersInjector {

  public static void injectAddressMaps(TripListItemView instance, AddressMaps addressMaps) {
    instance.addressMaps = addressMaps;
  }

  public static void injectSettings(TripListItemView instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectZone(TripListItemView instance, DateTimeZone zone) {
    instance.zone = zone;
  }

  public static void injectDistanceCalculator(TripListItemView instance, UnitConverter distanceCalculator) {
    instance.distanceCalculator = distanceCalculator;
  }
}
