/*
 * Configures the parking tile on the dashboard and turns its clicks into a request to navigate to
 * parking. When the tile is set, all four state drawables get the same image, and the tile gets a
 * fixed title, subtitle and GOOD state. refreshTile only marks the tile active and reads nothing
 * from the coordinator. Clicks post a navigation event on the bus returned by getEventBus and are
 * dropped when that bus is null.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.handlers.NavigationHandler;
import com.lantalio.connectedcar.views.GenericDashboardTile;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class ParkingTileOwner extends GenericDashboardTileOwner {

    @Override
    protected void refreshTile(@NonNull final StateCoordinator coordinator,
                               @NonNull final GenericDashboardTile tile) {
        tile.setActive(true);
    }

    @Override
    protected void onTileSet(@NonNull final GenericDashboardTile tile) {
        // Fixed at GOOD; nothing in this class changes it afterwards.
        GenericDashboardTile.State state = GenericDashboardTile.State.GOOD;

        final Resources resources = tile.getResources();
        tile.setEmptyDrawableId(R.drawable.overview_card_fuel_parking)
                .setGoodDrawableId(R.drawable.overview_card_fuel_parking)
                .setWarningDrawableId(R.drawable.overview_card_fuel_parking)
                .setBadDrawableId(R.drawable.overview_card_fuel_parking)
                .setTitle(resources.getString(R.string.dash_parking_tile_title));

        tile.setState(state);
        tile.setSubtitle(resources.getString(R.string.dash_parking_tile_subtitle));
    }

    @Override
    public void onClick(final View view) {
        final EventBus eventBus = getEventBus();
        if (eventBus == null) {
            return;
        }
        eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.PARKING));
    }
}
