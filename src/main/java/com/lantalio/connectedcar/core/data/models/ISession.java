package com.lantalio.connectedcar.core.data.models;

import org.jose4j.jwt.NumericDate;

/**
 * A signed-in session: the ids of the driver, vehicle and device it belongs to, and when its
 * access token expires.
 */
public interface ISession {
    String getDeviceId();

    String getDeviceSerialNo();

    String getDriverId();

    String getVehicleId();

    NumericDate getExpires();

    boolean hasExpired();

    void setDeviceId(String deviceId);

    void setDeviceSerialNo(String deviceSerialNo);

    void setDriverId(String driverId);

    void setVehicleId(String vehicleId);

    void setExpires(NumericDate expires);
}
