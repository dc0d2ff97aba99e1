/*
 * Base ListFragment with one-time injection, base first then the subclass, from the activity's
 * application component. It switches an optional progress layout and an optional empty layout
 * according to a three-value list state.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantalio.connectedcar.api.AuthenticationManager;
import com.lantalio.connectedcar.core.ConnectedCarApplication;

import nl.anwb.android.connectedcar.R;

public abstract class AbstractRootListFragment extends ListFragment {
    /**
     * EMPTY shows only the empty layout, LOADING only the progress layout, and BLANK hides both.
     */
    public enum ListState {EMPTY, LOADING, BLANK};
    private ListState listState;
    /**
     * Set true only in onViewCreated. The first view creation therefore always starts BLANK, and
     * later view recreations reapply the last stored state.
     */
    private boolean hasListStateBeenSet;

    private boolean hasBeenInitialized;
    protected AuthenticationManager authenticationManager;

    @BindView(R.id.list_empty) protected ViewGroup emptyLayout;
    @BindView(android.R.id.progress) protected ViewGroup progressLayout;

    @BindString(R.string.error_unknown_root) protected String errorUnknownText;
    @BindString(R.string.error_alert_ok_button_title) protected String errorAlertOKButtonText;

    protected abstract void inject(final AppInjector appInjector);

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

        if (hasListStateBeenSet) {
            setListState(listState);
        } else {
            hasListStateBeenSet = true;
            setListState(ListState.BLANK);
        }
    }

    /**
     * Tolerates null because both layouts are bound as optional views.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Stores the state even when the views are not bound, so onViewCreated can reapply it later.
     * Each case sets both views, so no combination from an earlier state is left behind.
     */
    protected void setListState(ListState listState) {
        this.listState = listState;
        switch (listState) {
            case EMPTY:
                setViewVisibility(progressLayout, View.GONE);
                setViewVisibility(emptyLayout, View.VISIBLE);
                break;
            case LOADING:
                setViewVisibility(progressLayout, View.VISIBLE);
                setViewVisibility(emptyLayout, View.GONE);
                break;
            case BLANK:
                setViewVisibility(progressLayout, View.GONE);
                setViewVisibility(emptyLayout, View.GONE);
                break;
        }
    }
}
