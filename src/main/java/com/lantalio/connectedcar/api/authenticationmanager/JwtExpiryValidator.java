/*
 * Extends jose4j's numeric date check with a switch: after disableExpiryCheck is called, validate
 * overwrites the expiration claim with zero seconds before the parent check runs.
 */
package com.lantalio.connectedcar.api.authenticationmanager;

import org.jose4j.jwt.consumer.ErrorCodeValidator;

public class JwtExpiryValidator extends org.jose4j.jwt.consumer.NumericDateValidator
{

    /**
     * Starts true and is only ever set to false, with no way back on.
     */
    private boolean expiryCheckEnabled = true;

    @Override
    public ErrorCodeValidator.Error validate(org.jose4j.jwt.consumer.JwtContext t)
    throws org.jose4j.jwt.MalformedClaimException
    {
        if (!expiryCheckEnabled)
        {
            t.getJwtClaims().setExpirationTime(org.jose4j.jwt.NumericDate.fromSeconds(0L));
        }
        return super.validate(t);
    }

    public void disableExpiryCheck()
    {
        expiryCheckEnabled = false;
    }
}
