package com.lantalio.connectedcar.dependencyinjection;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.activities.LoginActivity;
import com.lantalio.connectedcar.activities.OnboardingActivity;
import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.ui.InfiniteScrollRecyclerOnScrollListener;

import nl.anwb.android.connectedcar.R;

/**
 * Base recycler fragment with pull-to-refresh, paging on scroll and overlay states: EMPTY shows
 * the empty layout, LOADING shows progress, and LOADED hides both.
 */
public abstract class AbstractRootRecyclerFragment extends Fragment {
    public enum ListState {EMPTY, LOADING, LOADED};
    /**
     * Kept across view recreation so onViewCreated can restore it.
     */
    private ListState listState;
    /**
     * Non-null while infinite scroll is enabled; it is added again to a recreated list.
     */
    private InfiniteScrollRecyclerOnScrollListener infiniteScrollListener;

    private boolean hasBeenInitialized;
    protected AuthenticationManager authenticationManager;

    @BindView(R.id.recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.swipe_to_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list_empty) protected ViewGroup emptyLayout;
    @BindView(android.R.id.progress) protected ViewGroup progressLayout;

    @BindString(R.string.error_alert_ok_button_title) protected String errorAlertOKButtonText;

    protected abstract void inject(final AppInjector appInjector);

    /**
     * Loads the next page and reports it to the handler when it has arrived.
     */
    protected abstract void loadPage(final InfiniteScrollRecyclerOnScrollListener.InfiniteScrollPageLoadHandler handler);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasBeenInitialized) {
            final ConnectedCarApplication application = (ConnectedCarApplication) getActivity().getApplication();

            application.getComponent().inject(this);
            inject(application.getComponent());

            hasBeenInitialized = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        if (infiniteScrollListener != null) {
            recyclerView.addOnScrollListener(infiniteScrollListener);
        }

        // The first view creation starts LOADED, with no overlay; later ones reapply the last state.
        setListState(listState == null ? ListState.LOADED : listState);
    }

    /**
     * Each call starts a fresh listener, so a page that never finished does not block the next.
     */
    protected void enableInfiniteScroll() {
        disableInfiniteScroll();
        infiniteScrollListener = new InfiniteScrollRecyclerOnScrollListener() {
            @Override
            protected void loadNextPage(InfiniteScrollPageLoadHandler handler) {
                loadPage(handler);
            }
        };
        recyclerView.addOnScrollListener(infiniteScrollListener);
    }

    protected void disableInfiniteScroll() {
        if (infiniteScrollListener != null) {
            recyclerView.removeOnScrollListener(infiniteScrollListener);
            infiniteScrollListener = null;
        }
    }

    /**
     * Returns true while the session is valid. Otherwise it shows a non-cancelable dialog and
     * returns false at once; the dialog's button starts onboarding in a cleared task with login on
     * top.
     */
    protected boolean checkAuthorization() {
        if (authenticationManager.isAuthenticated()) {
            return true;
        }

        Activity activity = getActivity();
        Intent homeIntent = new Intent(activity, OnboardingActivity.class);
        Intent logInIntent = new Intent(activity, LoginActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        new AlertDialog.Builder(activity)
                .setMessage(getResources().getString(R.string.error_unauthorized_failure, "ACME"))
                .setNeutralButton(errorAlertOKButtonText, (dialogInterface, i) -> activity.startActivities(new Intent[]{homeIntent, logInIntent}))
                .setCancelable(false)
                .show();
        return false;
    }

    /**
     * The layouts are optional bindings and may be null.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    protected void setListState(ListState listState) {
        this.listState = listState;
        setViewVisibility(progressLayout, listState == ListState.LOADING ? View.VISIBLE : View.GONE);
        setViewVisibility(emptyLayout, listState == ListState.EMPTY ? View.VISIBLE : View.GONE);
    }
}
