/*
 * Switches which placeholder is visible inside the search-results container (empty,
 * favourite-empty, loading, error or no-results) as search and selection events arrive. It also
 * fades the container in when search opens and out when it closes. attach stores the views and
 * coordinator, registers on the bus and applies the coordinator's current empty state at once.
 * Request lifecycle events set LOADING, then ERROR, NO_RESULTS or EMPTY directly. Selection and
 * presentation events re-read the state from the coordinator. applyEmptyState is the single place
 * where placeholder visibility changes.
 */
package com.lantalio.connectedcar.fragments.heretothere.internal.owners;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lantalio.connectedcar.core.events.OnPauseEvent;
import com.lantalio.connectedcar.core.events.OnResumeEvent;
import com.lantalio.connectedcar.core.events.Owner;
import com.lantalio.connectedcar.core.events.UnbindEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.coordinators.StateCoordinator;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.HomeSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.OtherSelectedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchDismissedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchPresentedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestFailedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestFinishedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchRequestStartedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.SearchTermChangedEvent;
import com.lantalio.connectedcar.fragments.heretothere.internal.events.WorkSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultsLayoutOwner implements Owner {
    @Nullable
    private EventBus eventBus;

    @Nullable
    private StateCoordinator stateCoordinator;

    //region Subviews
    @Nullable
    private ViewGroup container;
    @Nullable
    private ViewGroup emptyView;
    @Nullable
    private ViewGroup favouriteEmptyView;
    @Nullable
    private ViewGroup loadingView;
    @Nullable
    private ViewGroup errorView;
    @Nullable
    private ViewGroup noResultsView;
    //endregion

    public void attach(EventBus eventBus, StateCoordinator stateCoordinator, ViewGroup container, ViewGroup emptyView, ViewGroup favouriteEmptyView, ViewGroup loadingView, ViewGroup errorView, ViewGroup noResultsView) {
        // Any reference may be null. Each handler and applyEmptyState checks what it needs before
        // touching views.
        this.eventBus = eventBus;
        this.stateCoordinator = stateCoordinator;

        this.container = container;
        this.emptyView = emptyView;
        this.favouriteEmptyView = favouriteEmptyView;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.noResultsView = noResultsView;

        if (eventBus != null) {
            eventBus.register(this);
        }

        if (stateCoordinator != null) {
            // Makes the placeholders match the coordinator before the first event arrives.
            applyEmptyState(stateCoordinator.getEmptyState());
        }
    }

    //region Subscribers
    @Subscribe
    public void handleHomeSelected(HomeSelectedEvent event) {
        // The home, other and work selection handlers all re-apply the coordinator's empty state,
        // but only while a container is attached.
        if (this.stateCoordinator != null && this.container != null) {
            applyEmptyState(this.stateCoordinator.getEmptyState());
        }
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
    public void handleOtherSelected(OtherSelectedEvent event) {
        if (this.stateCoordinator != null && this.container != null) {
            applyEmptyState(this.stateCoordinator.getEmptyState());
        }
    }

    @Subscribe
    public void handleSearchDismissed(SearchDismissedEvent event) {
        if (this.container == null) {
            return;
        }

        // Fades out over 200 ms while sliding 20 px down. The end action hides the container, then
        // restores full alpha and zero offset.
        this.container.animate().setDuration(200).translationY(20).alpha(0).withEndAction(() -> {
            this.container.setVisibility(View.GONE);
            this.container.setAlpha(1);
            this.container.setTranslationY(0);
        });
    }

    @Subscribe
    public void handleSearchPresented(SearchPresentedEvent event) {
        if (this.stateCoordinator != null && this.container != null) {
            // The state is applied before the container becomes visible, so it appears with the
            // correct placeholder.
            applyEmptyState(stateCoordinator.getEmptyState());

            // The container starts transparent and 20 px low, then animates to its resting
            // position over 200 ms, mirroring the dismiss animation.
            this.container.setAlpha(0);
            this.container.setTranslationY(20);
            this.container.setVisibility(View.VISIBLE);

            this.container.animate().setDuration(200).translationY(0).alpha(1);
        }
    }

    @Subscribe
    public void handleSearchRequestFailed(SearchRequestFailedEvent event) {
        // The request handlers set the state without consulting the coordinator. They rely only on
        // the view checks in applyEmptyState.
        applyEmptyState(StateCoordinator.EmptySearchUIState.ERROR);
    }

    @Subscribe
    public void handleSearchRequestFinished(SearchRequestFinishedEvent event) {
        // An empty feature list gives NO_RESULTS; any other size, for example 3 features, gives
        // EMPTY.
        applyEmptyState(event.getFeatures().size() == 0 ? StateCoordinator.EmptySearchUIState.NO_RESULTS : StateCoordinator.EmptySearchUIState.EMPTY);
    }

    @Subscribe
    public void handleSearchRequestStarted(SearchRequestStartedEvent event) {
        applyEmptyState(StateCoordinator.EmptySearchUIState.LOADING);
    }

    @Subscribe
    public void handleSearchTermChanged(SearchTermChangedEvent event) {
        // hasFav is true only with a coordinator whose pending favourite is something other than
        // NONE.
        boolean hasFav = (this.stateCoordinator != null && this.stateCoordinator.getPendingFavourite() != StateCoordinator.Favourite.NONE);

        // Terms that are null or shorter than 2 characters (such as "" or "a") reset to an empty
        // placeholder. A term like "am" leaves the state unchanged, so the request events decide
        // it.
        if (event.getSearchTerm() == null || event.getSearchTerm().length() < 2) {
            applyEmptyState(hasFav ? StateCoordinator.EmptySearchUIState.EMPTY_FAVOURITE : StateCoordinator.EmptySearchUIState.EMPTY);
        }
    }

    @Override
    @Subscribe
    public void handleUnbind(UnbindEvent event) {
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }

        this.eventBus = null;
        this.stateCoordinator = null;
    }

    @Subscribe
    public void handleWorkSelected(WorkSelectedEvent event) {
        if (this.stateCoordinator != null && this.container != null) {
            applyEmptyState(stateCoordinator.getEmptyState());
        }
    }
    //endregion

    //region Methods
    private void applyEmptyState(StateCoordinator.EmptySearchUIState state) {
        // Returns silently unless these four views are attached.
        if (this.emptyView == null || this.loadingView == null || this.errorView == null || this.noResultsView == null) {
            return;
        }

        // Each case shows one placeholder and hides the other three. The no-results view is
        // handled after the switch.
        switch (state) {
            case EMPTY:
                this.emptyView.setVisibility(View.VISIBLE);
                this.favouriteEmptyView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                break;
            case EMPTY_FAVOURITE:
                this.emptyView.setVisibility(View.GONE);
                this.favouriteEmptyView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                break;
            case LOADING:
                this.emptyView.setVisibility(View.GONE);
                this.favouriteEmptyView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.VISIBLE);
                this.errorView.setVisibility(View.GONE);
                break;
            case ERROR:
                this.emptyView.setVisibility(View.GONE);
                this.favouriteEmptyView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.VISIBLE);
                break;
            case NO_RESULTS:
                this.emptyView.setVisibility(View.GONE);
                this.favouriteEmptyView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                this.noResultsView.setVisibility(View.VISIBLE);
                break;
            // Any other value returns before the no-results view is touched.
            default:
                return;
        }

        // Hides the no-results view for every shown state except NO_RESULTS, so the cases above
        // need not do it.
        if(state != StateCoordinator.EmptySearchUIState.NO_RESULTS) {
            this.noResultsView.setVisibility(View.GONE);
        }
    }
    //endregion
}
