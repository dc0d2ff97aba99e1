/*
 * Inflates a search action into the options menu and turns the search view's expand and collapse
 * into bus events. attach must run first: it stores the bus, fragment and coordinator and
 * registers for events, so the menu event is only seen afterwards. The inflated menu item is
 * shared state. RequestShowSearchEvent expands it and SearchResultSelectedEvent collapses it, and
 * both do nothing until the menu exists. After UnbindEvent the bus reference is dropped, so expand
 * and collapse post nothing.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.app.Fragment;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OnCreateOptionsMenuEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchDismissedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchInitialisedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchPresentedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchResultSelectedEvent;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchMenuOwner implements Owner, MenuItemCompat.OnActionExpandListener {
    @Nullable
    private EventBus eventBus;

    @Nullable
    private StateCoordinator stateCoordinator;

    @Nullable
    private Fragment fragment;

    @Nullable
    private MenuItem searchItem;

    /**
     * Registration is skipped for a null bus, and handleOnCreateOptionsMenu also returns early
     * without one, so the owner then stays inert.
     */
    public void attach(EventBus eventBus, Fragment fragment, StateCoordinator stateCoordinator) {
        this.eventBus = eventBus;
        this.fragment = fragment;
        this.stateCoordinator = stateCoordinator;

        if (this.eventBus != null) {
            this.eventBus.register(this);
        }
    }

    @Subscribe
    public void handleOnCreateOptionsMenu(OnCreateOptionsMenuEvent event) {
        // The fragment supplies the hint string and the bus carries SearchInitialisedEvent. If
        // either is missing, the menu is not inflated at all.
        if (fragment == null) {
            return;
        }
        if (eventBus == null) {
            return;
        }

        MenuInflater inflater = event.getInflater();
        inflater.inflate(R.menu.here_to_there_home_menu, event.getMenu());

        MenuItem searchItem = event.getMenu().findItem(R.id.ht_home_search_item);
        // The cast assumes the menu item's action view is the androidx SearchView. Any other view
        // type throws here.
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setQueryHint(this.fragment.getString(R.string.search_hint));

        // Routes the item's expansion and collapse into onMenuItemActionExpand and
        // onMenuItemActionCollapse on this object.
        MenuItemCompat.setOnActionExpandListener(searchItem, this);

        // Kept so the request and result events can later expand or collapse the same item.
        this.searchItem = searchItem;

        // Hands the live search view to other subscribers so they can attach their own listeners
        // to it.
        this.eventBus.post(new SearchInitialisedEvent(searchView));
    }

    @Override
    @Subscribe
    public void handleOnPause(OnPauseEvent event) {
    }

    @Override
    @Subscribe
    public void handleOnResume(OnResumeEvent event) {
    }

    @Subscribe
    public void handleRequestShowSearch(RequestShowSearchEvent event) {
        if (this.searchItem == null) {
            return;
        }

        MenuItemCompat.expandActionView(this.searchItem);
    }

    @Subscribe
    public void handleSearchResultSelected(SearchResultSelectedEvent event) {
        if (this.searchItem == null) {
            return;
        }

        // Collapsing fires onMenuItemActionCollapse, so selecting a result also leads to a
        // SearchDismissedEvent.
        MenuItemCompat.collapseActionView(this.searchItem);
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        if (eventBus != null)  {
            eventBus.unregister(this);
        }

        if (this.searchItem != null) {
            View searchView = this.searchItem.getActionView();
            // Removes the query-text listener from the view so it no longer calls out once
            // unbound.
            if ((searchView != null) && (searchView instanceof SearchView)) {
                ((SearchView) searchView).setOnQueryTextListener(null);
            }
        }

        this.eventBus = null;
        this.fragment = null;
        this.searchItem = null;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (eventBus != null) {
            eventBus.post(new SearchDismissedEvent());
        }

        // Returning true allows the collapse to go ahead.
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (stateCoordinator != null) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
            // The saved search term is restored through post so it runs after the expansion has
            // completed. Passing false sets the text without submitting it.
            searchView.post(() -> searchView.setQuery(stateCoordinator.getSearchTerm(), false));
        }

        if (eventBus != null) {
            eventBus.post(new SearchPresentedEvent());
        }

        return true;
    }

    /**
     * Marker event with no data; posting it expands the search item if the menu has been created.
     */
    public static class RequestShowSearchEvent {
    }
}
