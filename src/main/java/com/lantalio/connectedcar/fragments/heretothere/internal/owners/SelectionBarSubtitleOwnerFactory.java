package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import d.c.b_2;

/**
 * Returns a new SelectionBarSubtitleOwner on each call. Its formatter is not set here.
 */
public final class SelectionBarSubtitleOwnerFactory implements b_2<SelectionBarSubtitleOwner>
{
    public static SelectionBarSubtitleOwner create()
    {
        return new SelectionBarSubtitleOwner();
    }
}
