/*
 * Persists authentication tokens and the account's device, driver, vehicle and plate details as an
 * ActiveAndroid row that implements ISession. getCurrentSession picks the row with the highest Id.
 * setTokensFrom and setValuesFrom merge API replies, overwrite only the fields a reply provides,
 * and return this so they can be chained before save. Expiry is held as epoch seconds and compared
 * with the current time through jose4j NumericDate.
 */
package com.lantalio.connectedcar.data.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.lantalio.connectedcar.api.models.ApiAccountDetails;
import com.lantalio.connectedcar.api.models.ApiTokenData;
import com.lantalio.connectedcar.core.data.models.ISession;

import org.jose4j.jwt.NumericDate;

@Table(name = "sessions")
public class Session extends Model implements ISession {

    @Column(name = "accessToken")
    public String accessToken;

    @Column(name = "refreshToken")
    public String refreshToken;

    @Column(name = "hasConfirmedDetails")
    public Boolean hasConfirmedDetails;

    /**
     * The default of 0 is the epoch start, so a session that was never given an expiry counts as
     * expired.
     */
    @Column(name="expires")
    public Long expires = 0L;

    @Column(name="deviceId")
    public String deviceId;

    @Column(name="driverId")
    public String driverId;

    @Column(name="vehicleId")
    public String vehicleId;

    @Column(name="licensePlate")
    public String licensePlate;

    @Column(name="deviceSerialNo")
    public String deviceSerialNo;

    public static Session getCurrentSession() {
        // Id is the ActiveAndroid row id, so the most recently inserted session wins; the result
        // is null when the table is empty.
        return new Select().from(Session.class).orderBy("Id DESC").executeSingle();
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    @Override
    public String getDriverId() {
        return driverId;
    }

    @Override
    public NumericDate getExpires() {
        // expires is unboxed here, so it must not be null.
        return NumericDate.fromSeconds(expires);
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    @Override
    public String getVehicleId() {
        return vehicleId;
    }

    @Override
    public boolean hasExpired() {
        // Comparison is in whole seconds: with expires at 1000 and now at 1000 the session is not
        // yet expired, and at 1001 it is.
        return getExpires().isBefore(NumericDate.now());
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    @Override
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    @Override
    public void setExpires(NumericDate expires) {
        // The stored long comes from expires.getValue(), so expires must not be null.
        this.expires = expires.getValue();
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public Session setTokensFrom(ApiTokenData tokenData) {
        if (tokenData != null) {
            // A null field keeps the stored value, so a reply without a new refresh token leaves
            // the old one in place.
            if (tokenData.accessToken != null) {
                this.accessToken = tokenData.accessToken;
            }
            if (tokenData.refreshToken != null) {
                this.refreshToken = tokenData.refreshToken;
            }
        }
        return this;
    }

    public Session setValuesFrom(ApiAccountDetails accountDetails) {
        if (accountDetails != null) {
            // Values pass through the ISession setters; null fields in the reply leave the current
            // values unchanged.
            if (accountDetails.deviceId != null)
                setDeviceId(accountDetails.deviceId);

            if (accountDetails.vehicleId != null)
                setVehicleId(accountDetails.vehicleId);

            if (accountDetails.driverId != null)
                setDriverId(accountDetails.driverId);

            if (accountDetails.licensePlate != null)
                setLicensePlate(accountDetails.licensePlate);
        }

        return this;
    }

    @Override
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
