/*
 * Converts trip distances and speeds for one unit system; MetricUnitConverter implements it.
 */
package com.lantalio.connectedcar.data.units;

import com.lantalio.connectedcar.data.models.Trip;

public interface UnitConverter {

    Double getDistanceKm(Trip trip);

    Double metersToKilometers(Double meters);

    Double kilometersToMeters(Integer kilometers);

    Double getAverageSpeed(Trip trip);

}
