/*
 * Authenticates a session by parsing its access token with an injected jose4j consumer, copying
 * the driver, vehicle, device and serial identifiers plus the expiry from the claims onto the
 * session, and saving it in an ActiveAndroid transaction. The boolean result is the only signal,
 * because the result callback passed in is not used, so callers decide what to report when false
 * comes back.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;
import com.lantalio.connectedcar.api.ApiServiceFactory;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.data.models.ErrorInformation;
import com.lantalio.connectedcar.data.models.Session;

import org.jose4j.jwt.JwtClaims;

public class JwtSessionAuthenticator implements SessionAuthenticator
{

    /**
     * Whatever checks this consumer is built with decide which access tokens pass.
     */
    private final org.jose4j.jwt.consumer.JwtConsumer jwtParser;

    public JwtSessionAuthenticator(org.jose4j.jwt.consumer.JwtConsumer jwtParser)
    {
        this.jwtParser = jwtParser;
    }

    /**
     * No services are needed because all data comes from the token itself.
     */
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
        org.jose4j.jwt.consumer.JwtContext parsed;

        try
        {
            // An invalid or rejected token ends with false before the session is touched.
            parsed = jwtParser.process(session.accessToken);
        }
        catch (org.jose4j.jwt.consumer.InvalidJwtException ex)
        {
            return false;
        }

        final JwtClaims claims = parsed.getJwtClaims();

        try
        {
            // A missing claim leaves the session's existing value unchanged rather than clearing
            // it.
            final String driverId = claims.getClaimValue("DriverId", String.class);
            if (driverId != null)
            {
                session.setDriverId(driverId);
            }

            final String vehicleId = claims.getClaimValue("VehicleId", String.class);
            if (vehicleId != null)
            {
                session.setVehicleId(vehicleId);
            }

            final String deviceId = claims.getClaimValue("DeviceId", String.class);
            if (deviceId != null)
            {
                session.setDeviceId(deviceId);
            }

            final String deviceSerial = claims.getClaimValue("DeviceSerialNumber", String.class);
            if (deviceSerial != null)
            {
                session.setDeviceSerialNo(deviceSerial);
            }

            final org.jose4j.jwt.NumericDate expires = claims.getExpirationTime();
            if (expires != null)
            {
                session.setExpires(expires);
            }
        }
        catch (org.jose4j.jwt.MalformedClaimException ex)
        {
            // A claim of the wrong type aborts here, but setters already run for earlier claims
            // have changed the in-memory session.
            return false;
        }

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
            // Runs on every path, so a save that throws is rolled back instead of leaving the
            // transaction open.
            ActiveAndroid.endTransaction();
        }

        return true;
    }
}
