package com.lantalio.connectedcar.api.authenticationmanager;

import h.c.h.e.b_2;

public class JwtExpiryValidator extends h.c.h.e.l
{

    /**
     * Starts enabled; disableExpiryCheck is one-way and nothing turns it back on.
     */
    private boolean expiryCheckEnabled = true;

    @Override
    public b_2.a a(h.c.h.e.k t)
    throws h.c.h.c_2
    {
        if (!expiryCheckEnabled)
        {
            t.c().a(h.c.h.d_2.b(0L));
        }
        return super.a(t);
    }

    public void disableExpiryCheck()
    {
        expiryCheckEnabled = false;
    }
}
