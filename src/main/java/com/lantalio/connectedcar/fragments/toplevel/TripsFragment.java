/*
 * Shows the user's trips in a recycler list with pull-to-refresh, infinite-scroll paging and swipe
 * or tap actions that change a trip's business or leisure label. Loads go through
 * TripListAdapter's loadInitial, refresh and loadMore, which return a ResultToken kept in
 * activeRequest. A non-null token blocks new initial loads and refreshes, and the callbacks clear
 * it on success or failure. The token is detached in onPause, delivered in onResume and cancelled
 * in onDestroyView. lastRefreshTime is kept across saved state and drives refreshIfStale. That
 * method runs when the view state is restored, when the tab is selected and when connectivity
 * returns. pendingPosition remembers the row whose label dialog or detail screen is open, so that
 * row can be redrawn afterwards.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.lantalio.connectedcar.activities.TripDetailActivity;
import com.lantalio.connectedcar.activities.TripExportActivity;
import com.lantalio.connectedcar.adapters.AbstractBaseRecyclerAdapter;
import com.lantalio.connectedcar.adapters.TripListAdapter;
import com.lantalio.connectedcar.adapters.TripRequestCallback;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.Settings;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.events.TripLabelChangedEvent;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.models.Trip;
import com.lantalio.connectedcar.data.queries.TripsQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.data.types.TripCategory;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootRecyclerFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.tripdetail.TripLabelDialogFragment;
import com.lantalio.connectedcar.helpers.trips.TripHelper;
import com.lantalio.connectedcar.ui.InfiniteScrollRecyclerOnScrollListener;
import com.lantalio.connectedcar.ui.RecyclerTouchListener;
import com.lantalio.connectedcar.ui.SnackbarOwner;

import java.util.Locale;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives list item clicks, connectivity changes, swipe-to-refresh gestures and label choices
 * from the label dialog.
 */
public class TripsFragment extends AbstractRootRecyclerFragment implements
        TopLevelFragment,
        AbstractBaseRecyclerAdapter.OnItemClickListener<Trip>,
        InternetConnectivityBroadcastReceiver.InternetConnectivityNotifier,
        SwipeRefreshLayout.OnRefreshListener, TripLabelDialogFragment.TripLabelListener {

    // Injected
    protected TripListAdapter tripListAdapter;
    protected InternetConnectivityBroadcastReceiver connectivityReceiver;
    protected TripsQuery tripUpdater;
    protected SnackbarOwner snackbarOwner;
    protected Settings settings;
    protected AnalyticsTracker analyticsTracker;
    protected EventBus eventBus;

    // Unbound
    int pendingPosition = -1;
    /**
     * Swipe and tap handler built in onViewCreated. It is added to the recycler in onResume and
     * removed in onPause, so it only receives touches while the fragment is resumed.
     */
    protected RecyclerTouchListener touchListener;

    // Bound
    @BindView(R.id.trips_list_empty_body) protected TextView emptyBody;
    @BindView(R.id.trips_loading_layout) protected RelativeLayout loadingLayout;
    @BindView(R.id.trips_progress_spinner) protected ProgressBar progressBar;
    @BindString(R.string.error_unknown_snackbar_title) protected String unknownError;
    @BindString(R.string.trip_tagging_couldnt_apply_error)protected String cannotApplyTagError;

    // Temp
    ResultToken activeRequest;
    /**
     * Time of the last successful initial load or refresh, and null until one succeeds.
     * refreshIfStale compares it against a ten-minute window.
     */
    org.joda.time.DateTime lastRefreshTime;
    /**
     * Set at the end of onViewCreated. onFragmentSelected needs the bound views and the snackbar
     * before it can act.
     */
    private boolean viewCreated;
    private final TripHelper tripHelper = new TripHelper();

    public TripsFragment() {
        setRetainInstance(false);
    }

    public static TripsFragment newInstance() {
        return new TripsFragment();
    }

    @Override
    public FragmentId getFragmentId() {
        return FragmentId.TRIPS_LIST;
    }

    /* --------------------------------------------------------------------------------------------
     * Lifecycle
     * -------------------------------------------------------------------------------------------- */

    @Override
    protected void inject(AppInjector appInjector) {
        appInjector.inject(this);
    }

    /**
     * Fetches the next page for infinite scroll. Its callbacks use the bottom loading bar instead
     * of the swipe spinner, and both outcomes clear activeRequest.
     */
    @Override
    protected void loadPage(final InfiniteScrollRecyclerOnScrollListener.InfiniteScrollPageLoadHandler handler) {
        //request the next page of trips
        activeRequest = tripListAdapter.loadMore(new TripRequestCallback() {

            @Override
            public void requestStarted() {
                analyticsTracker.trackEvent(AppSection.TRIP, ScreenName.TRIP_LIST, UiElement.TRIP_LIST_PAGE, EventAction.REQUESTED);
                showLoadingState();
            }

            @Override
            public void requestSucceeded(int recordsCount) {
                activeRequest = null;
                handler.loadFinished(recordsCount, 20);
                snackbarOwner.dismiss();
                hideProgress();
            }

            @Override
            public void requestFailed(DataLoadFailureReason reason) {
                activeRequest = null;
                onLoadFailed(reason);
                hideProgress();
            }
        });
    }

    @Override
    public void onFragmentSelected() {
        // Tab selection can arrive before the view exists, and the snackbar and refresh code below
        // need it.
        if (!viewCreated) {
            return;
        }

        // Reattaches the snackbar to the activity's main container, then reloads if the data is
        // older than ten minutes or the list is empty.
        snackbarOwner.attach(getActivity(), null, getActivity().findViewById(R.id.main_container));
        refreshIfStale();
    }

    @Override
    public void onItemClick(Trip trip) {
        Intent intent = new Intent(getActivity(), TripDetailActivity.class);
        // The detail screen receives only the trip id, under "selectedTrip". onRowClicked sets
        // pendingPosition first, so onResume redraws this row on return.
        intent.putExtra("selectedTrip", trip.tripId);
        getActivity().startActivity(intent);
        analyticsTracker.trackEvent(AppSection.TRIP, ScreenName.TRIP_LIST, UiElement.TRIP_ITEM, EventAction.CLICKED);
        hideProgress();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    /**
     * Restores the normal list state. Pull-to-refresh is enabled again, the bottom loading bar is
     * hidden and the extra bottom padding is removed.
     */
    void hideProgress() {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.INVISIBLE);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setClipToPadding(true);
    }

    void showLoadingState() {
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.VISIBLE);
        // Pads the list bottom by the loading bar's height, and turns clipping off, so rows can
        // still scroll into view above the bar while a page loads.
        recyclerView.setPadding(0, 0, 0, loadingLayout.getHeight());
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void internetConnectionAvailabilityChanged(boolean hasInternetConnection) { //Refresh list when internet is available if List last updated more than 10 minutes ago
        if (hasInternetConnection) {
            refreshIfStale();
        }
    }

    /* --------------------------------------------------------------------------------------------
     * Private methods
     * -------------------------------------------------------------------------------------------- */

    private void fetchTrips() {
        //new request not allowed while a current request is in progress
        if (activeRequest != null) {
            return;
        }

        // Initial load, used when the data is fresh but the list is empty. It clears any leftover
        // loading bar first.
        hideProgress();

        activeRequest = tripListAdapter.loadInitial(new TripRequestCallback() {

            @Override
            public void requestStarted() {
                setListState(ListState.LOADING);
                swipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void requestSucceeded(int recordsCount) {
                activeRequest = null;
                lastRefreshTime = org.joda.time.DateTime.now();

                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);

                // Infinite scroll is switched on only when the first load returned rows; zero rows
                // show the empty state instead.
                if (recordsCount == 0) {
                    setListState(ListState.EMPTY);
                    disableInfiniteScroll();
                } else {
                    setListState(ListState.LOADED);
                    enableInfiniteScroll();
                }
                snackbarOwner.dismiss();
            }

            @Override
            public void requestFailed(DataLoadFailureReason reason) {
                activeRequest = null;
                disableInfiniteScroll();
                onLoadFailed(reason);
            }
        });
    }

    /**
     * Shared failure path for initial, refresh and paging loads. It keeps whatever rows exist
     * visible and stops further paging.
     */
    void onLoadFailed(DataLoadFailureReason reason) {
        swipeRefreshLayout.setRefreshing(false);

        disableInfiniteScroll();

        // If an error occurred, show the empty state if this list is empty, otherwise show the main activitylist
        setListState((tripListAdapter.getItemCount() == 0) ? ListState.EMPTY : ListState.LOADED);

        // For an unauthorized response, checkAuthorization decides what happens next. If it
        // returns false, pull-to-refresh stays disabled and no error snackbar appears. Every other
        // failure re-enables refresh and shows the generic error.
        if (reason == DataLoadFailureReason.HTTP_UNAUTHORIZED) {
            // Cancel any other active request.
            if (activeRequest != null) {
                activeRequest.cancel();
            }

            if (!checkAuthorization()) {
                //Session invalid.
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        snackbarOwner.showMessage(unknownError);
    }


    /* --------------------------------------------------------------------------------------------
     * Overridden framework methods
     * -------------------------------------------------------------------------------------------- */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflates the trips menu only when the export item is not already in the menu, so
        // repeated calls do not add duplicate entries.
        if (menu.findItem(R.id.export_trip_button) == null) {
            inflater.inflate(R.menu.trips_list_menu, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trips, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //cancel any pending request
        if (activeRequest != null) {
            // Cancels and drops the in-flight token so no callback runs against views that no
            // longer exist.
            activeRequest.cancel();
            activeRequest = null;
        }

        snackbarOwner.detach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        if (item.getItemId() == R.id.export_trip_button) {
            TripExportActivity.startActivity(getActivity());
        } else {
            // Not one of the custom items: call super
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters from the event bus while paused. Label-change events are then received only
        // between onResume and onPause.
        if (eventBus != null) {
            if(eventBus.isRegistered(this)){
                eventBus.unregister(this);
            }
        }

        if (activeRequest != null) {
            // Detaching holds the token's result while paused; onResume's deliver() pairs with
            // this.
            activeRequest.detach();
        }

        recyclerView.removeOnItemTouchListener(touchListener);
        //stop listening for connection changes
        connectivityReceiver.unregister(getActivity());
    }

    @Override
    public void onRefresh() {
        //new request not allowed while a current request is in progress
        if (activeRequest != null) {
            // A running initial load, refresh or page load blocks a new refresh. The swipe gesture
            // does nothing until that request ends.
            return;
        }

        // Full reload of the list. The swipe spinner is shown and the list is in the loading state
        // until the result arrives. Success stamps lastRefreshTime like an initial load does.
        activeRequest = tripListAdapter.refresh(new TripRequestCallback() {

            @Override
            public void requestStarted() {
                setListState(ListState.LOADING);
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(true);
                hideProgress();
            }

            @Override
            public void requestSucceeded(int recordsCount) {
                activeRequest = null;

                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                lastRefreshTime = org.joda.time.DateTime.now();

                if (recordsCount == 0) {
                    setListState(ListState.EMPTY);
                    disableInfiniteScroll();
                } else {
                    setListState(ListState.LOADED);
                    enableInfiniteScroll();
                }
                snackbarOwner.dismiss();
            }

            @Override
            public void requestFailed(DataLoadFailureReason reason) {
                activeRequest = null;
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                onLoadFailed(reason);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (eventBus != null) {
            if(!eventBus.isRegistered(this)){
                // Registration is checked first, so a resume that follows no pause does not
                // register the same subscriber twice.
                eventBus.register(this);
            }
        }


        if (activeRequest != null) {
            // Hands over any result held since onPause, so callbacks that completed while paused
            // still update the list now.
            activeRequest.deliver();
        }

        //start listening for connection changes
        connectivityReceiver.register(getActivity(), this);
        analyticsTracker.trackScreen(AppSection.TRIP, ScreenName.TRIP_LIST);
        recyclerView.addOnItemTouchListener(touchListener);
        // Redraws the row last opened in the detail screen or label dialog, then clears the
        // marker.
        if (pendingPosition != -1) {
            tripListAdapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The refresh time is stored as epoch millis under "LastRefreshTime" and is read back in
        // onViewStateRestored.
        tripListAdapter.saveState(outState);
        if (lastRefreshTime != null) {
            outState.putLong("LastRefreshTime", lastRefreshTime.getMillis());
        }

        super.onSaveInstanceState(outState); //Save state
    }

    /**
     * Delivered on the main thread, so the adapter can be touched directly. On success the pending
     * row is redrawn with its new label. On failure the marker is dropped and an error names the
     * label that could not be applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTripLabelChangedEvent(TripLabelChangedEvent event) {
        if(event.wasSuccessfull()) {
            if(pendingPosition != -1) {
                tripListAdapter.notifyItemChanged(pendingPosition);
                pendingPosition = -1;
            }
        }
        else {
            pendingPosition = -1;
            showTagError(event.getLabel());
        }
    }

    /**
     * Called by the label dialog. pendingPosition stays set only if changeTripLabel started a
     * request, so that onTripLabelChangedEvent can redraw that row later.
     */
    @Override
    public void onTripLabelSelected(TripCategory label){

        if(pendingPosition != -1) {
            Trip trip = tripListAdapter.getTrip(pendingPosition);

            if(tripHelper.changeTripLabel(trip, label)) {
                return; //Request started OK
            }
        }

        pendingPosition = -1;  //Request failed to start, no point holding on to this.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the empty-list message template with a fixed club name.
        emptyBody.setText(getResources().getString(R.string.trips_empty_success_body, "Example Motor Club"));

        // Touch listener for swipe actions
        RecyclerTouchListener touchListener = new RecyclerTouchListener(getActivity(), recyclerView, swipeRefreshLayout);
        touchListener.setSwipeContentViewId(R.id.swipe_content);
        touchListener.setRowClickListener(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        Trip trip = tripListAdapter.getTrip(position);

                        if (trip != null) {
                            pendingPosition = position;
                            showLabelDialog(trip);
                        }
                    }

                    @Override
                    public void onRowClicked(int position) {
                        Trip trip = tripListAdapter.getTrip(position);

                        if (trip != null) {
                            pendingPosition = position;
                            onItemClick(trip);
                        }
                    }
                });
        // A swipe toggles the label of the swiped trip. For example, a BUSINESS trip is sent as
        // LEISURE. A missing or unrecognised label falls back to the settings default. If neither
        // yields a category, the swipe does nothing.
        touchListener.setSwipeable(R.id.foreground, R.id.swipe_content, (independentViewID, position) -> {
                    Trip trip = tripListAdapter.getTrip(position);

                    Trip updatedTrip;
                    try {
                        // The clone carries the new label to the server, so the displayed trip
                        // keeps its old label unless the update succeeds.
                        updatedTrip = trip.clone();
                    } catch (CloneNotSupportedException e) {
                        timber.log.Timber.e(e, "Error cloning trip.");
                        return;
                    }

                    TripCategory category = TripCategory.fromName(trip.labels);
                    category = (category != null) ? category : settings.getDefaultTripTag();

                    if(category == null) {  //Failed to map to either Business or Leisure
                        return;
                    }

                    // Toggle the trip label.
                    final TripCategory newLabel;
                    switch (category) {
                        case BUSINESS:
                            newLabel = TripCategory.LEISURE;
                            break;
                        case LEISURE:
                            newLabel = TripCategory.BUSINESS;
                            break;
                        //Null case already handled.
                        default:
                            return;
                    }

                    updatedTrip.labels = newLabel.toString();
                    //Update the label of the copy; the local trip is only changed on success
                    tripUpdater.updateTripLabels(updatedTrip, new ResultCallback2<Void, DataLoadFailureReason>() {
                        @Override
                        public void handleSuccess(Void tripUpdateResponse, ResultToken resultToken) {
                            snackbarOwner.dismiss();
                            // Save the updated trip and update the UI.
                            trip.labels = newLabel.toString();
                            trip.save();
                            tripListAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void handleFailure(DataLoadFailureReason dataLoadFailureReason, ResultToken resultToken) {
                            timber.log.Timber.d("Error updating trip [%s]", dataLoadFailureReason);
                            // On failure the local trip is left unchanged, and the message names
                            // the label that was attempted, in lower case.
                            String error = String.format(cannotApplyTagError, newLabel.getLabel().toLowerCase(Locale.getDefault()));
                            snackbarOwner.showMessage(error, false);
                        }
                    });
                });

        // Stores the fully configured listener in the field so that onResume and onPause add and
        // remove the same instance.
        this.touchListener = touchListener;
        // Taps on trip_label are routed to onIndependentViewClicked instead of onRowClicked.
        this.touchListener.setIndependentViews(new Integer[] { R.id.trip_label });
        this.touchListener.finishSetup();
        recyclerView.setAdapter(tripListAdapter);

        //Prep snackbar to receive messages
        snackbarOwner.attach(getActivity(), null, view);

        //Set the refresh listener on the SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);
        // From here on, onFragmentSelected may attach the snackbar and refresh.
        viewCreated = true;

        // Set spinner color
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getActivity(), R.color.colorAccent),
                PorterDuff.Mode.SRC_IN);

        // Starts with the loading bar hidden and pull-to-refresh enabled.
        hideProgress();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // -1 means no refresh time was saved. lastRefreshTime then stays null, so the next
            // line triggers a refresh.
            long lastRefreshTime = savedInstanceState.getLong("LastRefreshTime", -1);
            if (lastRefreshTime != -1) {
                this.lastRefreshTime = new org.joda.time.DateTime(lastRefreshTime);
            }
        }

        // Runs on every view restore, which covers the fragment's first display as well.
        refreshIfStale();
    }

    /**
     * Picks the kind of reload. Say the last refresh was 12 minutes ago: the time falls before now
     * minus 10 minutes, so onRefresh runs. If it was 5 minutes ago and the adapter has no items,
     * fetchTrips runs. If it was 5 minutes ago with rows present, nothing is requested.
     */
    private void refreshIfStale() {
        //Refresh list when internet is available if List last updated more than 10 minutes ago
        if ((lastRefreshTime == null) || lastRefreshTime.isBefore(org.joda.time.DateTime.now().minusMinutes(10))) {
            onRefresh();
        } else {
            if (tripListAdapter.getItemCount() == 0) { //List still empty
                fetchTrips();
            }
        }
    }

    private void showTagError(TripCategory category) {
        // Uses the category's localized name in lower case inside the "couldn't apply" template.
        String categoryVal = getResources().getString(category.getLabelResId()).toLowerCase(Locale.getDefault());
        String errorMessageTemplate = getActivity().getString(R.string.trip_tagging_couldnt_apply_error);
        String errorMessage = String.format(Locale.getDefault(), errorMessageTemplate, categoryVal);
        snackbarOwner.showMessage(errorMessage, false);
    }

    public void showLabelDialog(Trip trip) {
        // Preselects the trip's current label in the dialog, or TripCategory's default when the
        // label is not recognised. The dialog reports the user's choice back through
        // onTripLabelSelected.
        TripCategory tripCategory = TripCategory.fromName(trip.labels);
        tripCategory = tripCategory == null ? TripCategory.getDefault() : tripCategory;

        final TripLabelDialogFragment fragment = new TripLabelDialogFragment();
        fragment.setSelectedLabel(tripCategory);
        fragment.setListener(this);

        fragment.show(getFragmentManager(), fragment.getTag());
    }

}
