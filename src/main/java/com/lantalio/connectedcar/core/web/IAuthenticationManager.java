package com.lantalio.connectedcar.core.web;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.data.models.ISession;

/**
 * Resolves a session into the driver, vehicle and device ids. It returns null when the session
 * yields no identifiers.
 */
public interface IAuthenticationManager {
    class UserIdentifiers {
        public final String driverId;
        public final String vehicleId;
        public final String deviceId;

        public UserIdentifiers(String driverId, String vehicleId, String deviceId) {
            this.driverId = driverId;
            this.vehicleId = vehicleId;
            this.deviceId = deviceId;
        }
    }

    @Nullable
    UserIdentifiers getUserIdentifiers(@NonNull ISession session);
}
