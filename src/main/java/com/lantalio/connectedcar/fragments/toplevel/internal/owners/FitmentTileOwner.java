/*
 * Configures a generic dashboard tile for the fitment guide and always shows it as GOOD, with the
 * same image for the empty and good states. A click posts a fitment navigation request.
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

public class FitmentTileOwner extends GenericDashboardTileOwner {

    @Override
    protected void refreshTile(@NonNull StateCoordinator coordinator, @NonNull GenericDashboardTile tile) {
        // The coordinator is not consulted, so loading state has no effect on this tile.
        tile.setActive(true);
        tile.setState(GenericDashboardTile.State.GOOD);
    }

    @Override
    protected void onTileSet(@NonNull GenericDashboardTile tile) {
        Resources resources = tile.getResources();

        // The same drawable is used for empty and good, so the picture stays the same whichever of
        // those states is set. Each setter returns the tile, which lets the calls chain.
        tile.setEmptyDrawableId(R.drawable.overview_card_fitmentguide)
                .setGoodDrawableId(R.drawable.overview_card_fitmentguide)
                .setTitle(resources.getString(R.string.fitment_small_tile_title))
                .setSubtitle(resources.getString(R.string.fitment_small_tile_subtitle));
    }

    @Override
    public void onClick(View v) {
        // Returns without posting when no bus is available.
        EventBus eventBus = getEventBus();

        if (eventBus == null) {
            return;
        }

        eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.FITMENT));
    }
}
