package com.lantalio.connectedcar.api.authenticationmanager;

import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.models.Session;

import h.c.h.b_2;

/**
 * Fills the session from the access token's claims instead of calling the server, so
 * attachServices has nothing to set up.
 */
public class JwtSessionAuthenticator implements SessionAuthenticator
{

    private final h.c.h.e.i_2 jwtParser;

    public JwtSessionAuthenticator(h.c.h.e.i_2 jwtParser)
    {
        this.jwtParser = jwtParser;
    }

    @Override
    public void attachServices(ApiServiceFactory serviceLocator)
    {
        //Empty
    }

    @Override
    public boolean authenticate(
            Session session,
            ResultToken<AuthenticationManager.AuthenticationResult, ErrorInformation> resultCallback
    )
    {
        h.c.h.e.k parsed;

        try
        {
            parsed = jwtParser.a(session.accessToken);
        }
        catch (h.c.h.e.c_2 ex)
        {
            // A token the parser rejects returns false without reporting through resultCallback.
            return false;
        }

        final b_2 claims = parsed.c();

        try
        {
            // A null claim leaves the session's existing value in place, e.g. a token without
            // DeviceSerialNumber keeps the stored serial.
            final String driverId = claims.a("DriverId", String.class);
            if (driverId != null)
            {
                session.setDriverId(driverId);
            }

            final String vehicleId = claims.a("VehicleId", String.class);
            if (vehicleId != null)
            {
                session.setVehicleId(vehicleId);
            }

            final String deviceId = claims.a("DeviceId", String.class);
            if (deviceId != null)
            {
                session.setDeviceId(deviceId);
            }

            final String deviceSerial = claims.a("DeviceSerialNumber", String.class);
            if (deviceSerial != null)
            {
                session.setDeviceSerialNo(deviceSerial);
            }

            final h.c.h.d_2 expires = claims.b();
            if (expires != null)
            {
                session.setExpires(expires);
            }
        }
        catch (h.c.h.c_2 ex)
        {
            return false;
        }

        // On SQLiteException setTransactionSuccessful is skipped, so the save rolls back;
        // endTransaction runs on every path.
        ActiveAndroid.beginTransaction();
        try
        {
            session.save();
            ActiveAndroid.setTransactionSuccessful();
        }
        catch (SQLiteException ex)
        {
            return false;
        }
        finally
        {
            ActiveAndroid.endTransaction();
        }

        return true;
    }
}
