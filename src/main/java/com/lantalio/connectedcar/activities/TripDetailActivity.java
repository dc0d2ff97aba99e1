/*
 * Shows one trip in two tabs sharing a single container: the overview at position 0 and events at
 * position 1. The trip id comes from the "selectedTrip" extra. After recreation, both fragments
 * are recovered by tag and re-linked to this activity, and the saved tab index picks which one is
 * shown. Moving to the events tab copies the overview fragment's trip and events into it and
 * carries over the map zoom from the last time events was left. Label changes go through a dialog,
 * and the chosen value is applied by TripHelper.
 */
package com.lantalio.connectedcar.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootAppCompatActivity;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailEventsFragment;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailNavigationListener;
import com.lantalio.connectedcar.fragments.tripdetail.TripDetailOverviewFragment;
import com.lantalio.connectedcar.fragments.tripdetail.TripLabelDialogFragment;
import com.lantalio.connectedcar.helpers.trips.TripHelper;

import javax.inject.Inject;

import timber.log.Timber;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;

public class TripDetailActivity extends AbstractRootAppCompatActivity implements TripDetailNavigationListener, TabLayout.OnTabSelectedListener, TripLabelDialogFragment.TripLabelListener {

    /**
     * Menu item id that onOptionsItemSelected routes to changeTripLabel.
     */
    public static final int TAG_TRIP_MENU_ID = 234;
    public static final String OVERVIEW_FRAGMENT_TAG = "overview-fragment";
    public static final String EVENTS_FRAGMENT_TAG = "events-fragment";

    /**
     * Bundle key under which onSaveInstanceState stores currentTab and onCreate reads it back.
     */
    public static final String CURRENTLY_SELECTED_TAB = "selected-tab-index";

    @Inject protected TripsQuery tripsQuery;
    @Inject protected Settings settings;
    @Inject protected EventBus globalEventBus;

    TripDetailOverviewFragment overviewFragment;
    TripDetailEventsFragment eventsFragment;
    private int currentTab;
    private final TripHelper tripHelper = new TripHelper();
    /**
     * Captured from the events fragment whenever the user leaves tab 1 and applied when returning
     * to it; it is null until tab 1 has been left once.
     */
    private Double currentZoomLevel;
    /**
     * Makes onTabSelected ignore a tab event that arrives while a switch is still in progress.
     */
    boolean tabChangingInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_detail);
        setSupportActionBar(toolbar);
        configureActionBar(getSupportActionBar());

        String tripId = getIntent().getStringExtra("selectedTrip");
        String fragmentTag = OVERVIEW_FRAGMENT_TAG;

        // After recreation the fragment manager restores fragments under their tags. Reusing them
        // keeps their state, but their listener or host must point to the new activity instance.
        if (savedInstanceState != null) {
            this.overviewFragment = (TripDetailOverviewFragment) getFragmentManager().findFragmentByTag(OVERVIEW_FRAGMENT_TAG);
        }

        if (overviewFragment == null) {
            this.overviewFragment = TripDetailOverviewFragment.newInstance(tripId, this);
        } else {
            overviewFragment.setListener(this);
        }

        if (savedInstanceState != null) {
            this.eventsFragment = (TripDetailEventsFragment) getFragmentManager().findFragmentByTag(EVENTS_FRAGMENT_TAG);
        }

        if (eventsFragment == null) {
            eventsFragment = TripDetailEventsFragment.newInstance(tripId, this);
        } else {
            eventsFragment.setHost(this);
        }

        // Defaults to the overview. Only a saved tab of 1 selects the events fragment; any other
        // saved value shows the overview.
        AbstractRootFragment current = overviewFragment;

        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(CURRENTLY_SELECTED_TAB, 0);

            if (currentTab == 1) {
                fragmentTag = EVENTS_FRAGMENT_TAG;
                current = eventsFragment;
            }
        }

        // The container is replaced even when a restored fragment is reused, so exactly one
        // fragment is showing under its tag.
        getFragmentManager().beginTransaction()
            .replace(re.notifica.R.id.container, current, fragmentTag)
            .commit();
    }

    /**
     * Returns true without inflating any menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == TAG_TRIP_MENU_ID) {
            changeTripLabel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: going from events (1) to overview (0) saves the events map zoom, replaces the
     * container with the overview, and sets currentTab to 0. Selecting the tab that is already
     * current does nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (tabChangingInProgress || currentTab == tab.getPosition()) {
            return;
        }

        tabChangingInProgress = true;

        if (currentTab == 1 && eventsFragment != null) {
            currentZoomLevel = eventsFragment.getMapZoomLevel();
        }

        int position = tab.getPosition();
        Timber.d("Selecting tab number %d", position);

        switch (position) {
            case 0:
                getFragmentManager().beginTransaction()
                    .replace(re.notifica.R.id.container, overviewFragment, OVERVIEW_FRAGMENT_TAG)
                    .commit();
                break;
            case 1:
                // The events fragment takes the trip and events the overview fragment already
                // holds, so both tabs show the same data.
                eventsFragment.trip = overviewFragment.trip;
                eventsFragment.setMapZoomLevel(currentZoomLevel);
                eventsFragment.tripEvents = overviewFragment.tripEvents;
                getFragmentManager().beginTransaction()
                    .replace(re.notifica.R.id.container, eventsFragment, EVENTS_FRAGMENT_TAG)
                    .commit();
        }

        // Any position other than 0 or 1 still updates currentTab, even though no transaction ran.
        currentTab = position;
        tabChangingInProgress = false;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void updateNavigationBar(String startTime, String endTime) {
        setNavTitleText(startTime);
        setNavDetailText(endTime);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENTLY_SELECTED_TAB, currentTab);
    }

    private void configureActionBar(@Nullable ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * Preselects the trip's current label in the dialog, falling back to TripCategory.getDefault
     * when the trip's labels match no category. This relies on overviewFragment.trip being loaded.
     */
    public void changeTripLabel() {

        TripCategory label = TripCategory.fromName(overviewFragment.trip.labels);
        if (label == null) {
            label = TripCategory.getDefault();
        }

        TripLabelDialogFragment newFragment = new TripLabelDialogFragment();
        newFragment.setSelectedLabel(label);
        newFragment.setListener(this);
        newFragment.show(getFragmentManager(), newFragment.getTag());
    }

    /**
     * The loading animation runs only when TripHelper accepts the change and the overview tab is
     * the one showing.
     */
    @Override
    public void onTripLabelSelected(TripCategory newValue) {
        if (tripHelper.changeTripLabel(overviewFragment.trip, newValue) && currentTab == 0) {
            overviewFragment.animateLabelLoading();
        }
    }
}
