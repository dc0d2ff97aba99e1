/*
 * Returns a new SelectionBarSubtitleOwner on each call; its formatter is set separately.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

public final class SelectionBarSubtitleOwnerFactory
{
    public static SelectionBarSubtitleOwner create()
    {
        return new SelectionBarSubtitleOwner();
    }
}
