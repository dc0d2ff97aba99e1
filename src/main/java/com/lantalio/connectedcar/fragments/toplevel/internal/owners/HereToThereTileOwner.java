/*
 * Sets up a generic dashboard tile for the here-to-there feature, which is always active and
 * visible. All four state drawables are the same image, so its look does not depend on state. A
 * click posts a here-to-there navigation request.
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

public class HereToThereTileOwner extends GenericDashboardTileOwner {

    @Override
    protected void refreshTile(@NonNull StateCoordinator coordinator, @NonNull GenericDashboardTile tile) {
        tile.setActive(true);
        tile.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTileSet(@NonNull GenericDashboardTile tile) {
        Resources resources = tile.getResources();

        // Empty, bad, warning and good all use the same drawable, so any state renders the same
        // picture.
        tile.setEmptyDrawableId(R.drawable.overview_card_heretothere_empty)
                .setBadDrawableId(R.drawable.overview_card_heretothere_empty)
                .setWarningDrawableId(R.drawable.overview_card_heretothere_empty)
                .setGoodDrawableId(R.drawable.overview_card_heretothere_empty)
                .setTitle(resources.getString(R.string.dash_h2t_title))
                .setSubtitle(resources.getString(R.string.dash_h2t_subtitle));

    }

    @Override
    public void onClick(View v) {
        // Returns without posting when no bus is available.
        EventBus eventBus = getEventBus();

        if (eventBus == null) {
            return;
        }

        eventBus.post(new NavigationHandler.NavigationRequestedEvent(NavigationHandler.NavigationRequestedEvent.NavigationTarget.HERE_TO_THERE));
    }
}
