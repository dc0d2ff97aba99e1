/*
 * Supplies the work favourite, StateCoordinator.Favourite.WORK, to the inherited favourite-owner
 * behaviour through getFavourite.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;

public class WorkFavouriteOwner extends AbstractSettableLocationFavouriteOwner
{
    @Override
    public StateCoordinator.Favourite getFavourite()
    {
        return StateCoordinator.Favourite.WORK;
    }
}
