/*
 * Metric UnitConverter: trip distance in metres becomes kilometres, and average speed is returned
 * unchanged.
 */
package com.lantalio.connectedcar.data.units;

import com.lantalio.connectedcar.data.models.Trip;

public class MetricUnitConverter implements UnitConverter {

    @Override
    public Double getDistanceKm(Trip trip) {
        if (trip == null || trip.distance == null) {
            return null;
        }
        // Example: 2500 m gives 2.5 km.
        return trip.distance * 0.001;
    }

    @Override
    public Double metersToKilometers(Double meters) {
        // The argument is unboxed, so a null throws NullPointerException. The same holds for
        // kilometersToMeters, where 3 gives 3000.0.
        return meters * 0.001;
    }

    @Override
    public Double kilometersToMeters(Integer kilometers) {
        return kilometers * 1000.;
    }

    @Override
    public Double getAverageSpeed(Trip trip) {
        if (trip == null) {
            return null;
        }
        return trip.averageSpeed;
    }
}
