/*
 * Supplies the other favourite, StateCoordinator.Favourite.OTHER, to the inherited map-owner
 * behaviour through getFavourite.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;

public class OtherMapOwner extends AbstractSettableLocationMapOwner
{
    @Override
    public StateCoordinator.Favourite getFavourite()
    {
        return StateCoordinator.Favourite.OTHER;
    }
}
