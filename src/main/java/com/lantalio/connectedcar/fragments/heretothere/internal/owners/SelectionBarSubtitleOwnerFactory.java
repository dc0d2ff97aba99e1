package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import dagger.internal.Factory;

/**
 * Returns a new SelectionBarSubtitleOwner on each call. Its formatter is not set here.
 */
public final class SelectionBarSubtitleOwnerFactory implements Factory<SelectionBarSubtitleOwner>
{
    public static SelectionBarSubtitleOwner create()
    {
        return new SelectionBarSubtitleOwner();
    }
}
