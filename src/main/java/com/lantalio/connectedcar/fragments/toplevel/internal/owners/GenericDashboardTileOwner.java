/*
 * Serves as the base for owners that each redraw one GenericDashboardTile from StateCoordinator
 * state. bind stores the bus, coordinator and tile, registers for events, lets the subclass
 * prepare the tile through onTileSet, makes itself the tile's click listener, and does a first
 * refresh. Each later loading-state or view-bind event calls the subclass's refreshTile and then
 * the tile's applyState, until unbind clears the fields. Subclasses supply onClick, refreshTile
 * and onTileSet.
 */
package com.lantalio.connectedcar.fragments.toplevel.internal.owners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.LoadingStateChangedEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewBindEvent;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ViewUnbindEvent;
import com.lantalio.connectedcar.views.GenericDashboardTile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class GenericDashboardTileOwner implements Owner, View.OnClickListener
{
    //region Members

    private EventBus eventBus;
    /**
     * Nulled on unbind; each handler checks it before refreshing.
     */
    private StateCoordinator stateCoordinator;

    private GenericDashboardTile tile;

    //endregion

    //region Accessors

    @Nullable
    protected EventBus getEventBus(){ return eventBus;};

    //endregion

    //region Abstract methods

    protected abstract void refreshTile(@NonNull final StateCoordinator stateCoordinator, @NonNull final GenericDashboardTile tile);

    /**
     * Called during bind only when the tile is non-null, before the click listener is set and
     * before the first refreshTile.
     */
    protected abstract void onTileSet(@NonNull final GenericDashboardTile tile);

    //endregion

    //region Lifecycle

    public void bind(final EventBus eventBus, final StateCoordinator stateCoordinator,
                     final GenericDashboardTile tile)
    {

        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;
        this.tile = tile;

        if (eventBus != null)
        {
            eventBus.register(this);
        }

        if (tile != null)
        {
            onTileSet(tile);

            // Clicks reach this owner's onClick, which each subclass supplies through
            // View.OnClickListener.
            tile.setOnClickListener(this);
        }

        if (stateCoordinator != null && tile != null)
        {
            // Refreshing needs both coordinator and tile; applyState gets false here and on view
            // bind, and true only on loading state changes.
            refreshTile(stateCoordinator, tile);

            tile.applyState(false);
        }
    }

    @Subscribe
    public void handleLoadingStateChangedEvent(LoadingStateChangedEvent event)
    {
        if (stateCoordinator != null && tile != null)
        {
            refreshTile(stateCoordinator, tile);

            // This true is the only one passed to applyState in this class.
            tile.applyState(true);
        }
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event)
    {
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event)
    {
        // After this, every handler's null check turns later events into no-ops, and getEventBus
        // returns null.
        if (eventBus != null)
            eventBus.unregister(this);

        eventBus = null;
        stateCoordinator = null;
        tile = null;
    }

    @Subscribe
    public void handleViewBind(ViewBindEvent event)
    {
        if (stateCoordinator != null && tile != null)
        {
            refreshTile(stateCoordinator, tile);

            tile.applyState(false);
        }
    }

    @Subscribe
    public void handleViewUnbind(ViewUnbindEvent event)
    {
        // A view unbind fully unbinds this owner; the null event is not read.
        handleUnbind(null);
    }

    //endregion
}
