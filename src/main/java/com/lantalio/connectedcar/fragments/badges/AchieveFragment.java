/*
 * Hosts a two-tab screen that swaps a leaderboard and a badges list into one child container.
 * onViewCreated binds the snackbar to the view, marks the view ready, wires the tab listener and
 * shows the leaderboard first. Tab position 0 maps to the leaderboard and any other position to
 * badges. Both children are created lazily and cached in fields, so switching tabs reuses the same
 * instances. Connectivity callbacks are registered in onResume and removed in onPause, and
 * onFragmentSelected does nothing until the view exists.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.toplevel.TopLevelFragment;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import nl.anwb.android.connectedcar.R;

public class AchieveFragment extends AbstractRootFragment implements TopLevelFragment, InternetConnectivityBroadcastReceiver.InternetConnectivityNotifier {

    /**
     * Set in onViewCreated. It guards onFragmentSelected, which can be called before the view and
     * the leaderboard child exist.
     */
    protected boolean viewReady;

    @BindView(R.id.achieve_tab_layout)
    protected TabLayout tabLayout;

    protected AnalyticsTracker analyticsTracker;

    protected SnackbarOwner snackbarOwner;

    protected InternetConnectivityBroadcastReceiver connectivityReceiver;

    private BadgesFragment badgesFragment;
    private LeaderboardFragment leaderboardFragment;

    public AchieveFragment() {
        // Retaining the instance keeps the cached child fragments across configuration changes
        // instead of creating new ones.
        setRetainInstance(true);
    }

    public static AchieveFragment newInstance() {
        return new AchieveFragment();
    }

    @Override
    public FragmentId getFragmentId() {
        return FragmentId.ACHIEVE;
    }

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    @Override
    public void onFragmentSelected() {
        if (!viewReady) {
            return;
        }
        if (leaderboardFragment != null) {
            // Selecting the screen again reloads leaderboard data if the leaderboard child has
            // been created; the badges child is not refreshed here.
            leaderboardFragment.loadLeaderboard();
        }
        // Reattaches the snackbar to the activity's main container, replacing the view it was
        // attached to in onViewCreated.
        snackbarOwner.attach(getActivity(), null, getActivity().findViewById(R.id.main_container));
    }

    @Override
    public void scrollToTop() {
        // no-op
    }

    @Override
    public boolean isTopLevel() {
        // Unlike BadgesFragment, this screen reports itself as not top level.
        return false;
    }

    void showBadgesFragment() {
        if (badgesFragment == null) {
            badgesFragment = BadgesFragment.newInstance();
        }
        // replace removes whatever child is in the container, so only one of the two children
        // shows at a time. The transaction is committed asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.acheive_container, badgesFragment).commit();
    }

    void showLeaderboardFragment() {
        if (leaderboardFragment == null) {
            leaderboardFragment = LeaderboardFragment.newInstance();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.acheive_container, leaderboardFragment).commit();
    }

    @Override
    public void internetConnectionAvailabilityChanged(boolean isConnected) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_achieve, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated.
        snackbarOwner.detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration lasts from onResume to onPause, so callbacks arrive only while the fragment
        // is in the foreground.
        connectivityReceiver.unregister(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        connectivityReceiver.register(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        snackbarOwner.attach(getActivity(), null, view);

        viewReady = true;

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showLeaderboardFragment();
                } else {
                    showBadgesFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // nothing :-)
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // nothing :-)
            }
        });

        // Shows the leaderboard child each time the view is created.
        showLeaderboardFragment();
    }
}
