/*
 * Shows a driver's eco score for a chosen period of 7, 30 or 90 days: one main score, four
 * subscores and the date range they cover, inside one of three layouts (loading, empty or loaded).
 * onViewCreated restores the saved tab, sets up the click listeners and starts loadScore, which
 * fetches a ScoreSummary through scoreQuery. The callback stores the result in scoreSummary,
 * stamps lastRefreshTime and calls updateScoreViews, which picks the score for selectedPeriod and
 * binds it. Later refreshes go through refreshIfStale, which fetches again only when the last
 * refresh is older than ten minutes or a reload is forced. It is reached from onFragmentSelected,
 * onViewStateRestored and the event bus, which is registered only between onResume and onPause.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.core.core.WorkExecutor;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.data.repositories.TripRepository;
import com.lantalio.connectedcar.data.models.Score;
import com.lantalio.connectedcar.data.models.ScoreSummary;
import com.lantalio.connectedcar.data.queries.ScoreSummaryQuery;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreDetailDialogFragment;
import com.lantalio.connectedcar.fragments.ecoscore.TimePeriod;
import com.lantalio.connectedcar.fragments.toplevel.internal.events.ScoreSummaryCacheUpdatedEvent;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.network.ConnectivityChecker;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.StatisticView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.AbstractDateTime;

import javax.inject.Inject;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Because the instance is retained, plain fields such as scoreSummary, loadStarted and
 * statisticsAnimated outlive a view rebuild, while the bound views are replaced each time.
 */
public class DriverScoreFragment extends AbstractRootFragment implements TopLevelFragment {

    @BindView(R.id.eco_score_title_2) protected TextView ecoScoreTitle2;

    @BindView(R.id.eco_score_score_meter_main) protected StatisticView statisticViewMain;
    @BindView(R.id.eco_score_score_meter_idling) protected StatisticView statisticViewIdling;
    @BindView(R.id.eco_score_score_meter_speed) protected StatisticView statisticViewSpeed;
    @BindView(R.id.eco_score_score_meter_braking) protected StatisticView statisticViewBraking;
    @BindView(R.id.eco_score_score_meter_accelerating) protected StatisticView statisticViewAccelerating;

    @BindView(R.id.eco_score_tab_layout) protected TabLayout tabLayout;

    @BindView(R.id.eco_score_individual_scores_subtitle) protected View individualScoresSubtitle;

    @BindView(R.id.empty_layout_inner) protected ViewGroup emptyLayout;
    @BindView(R.id.loading_layout) protected ViewGroup loadingLayout;
    @BindView(R.id.eco_score_layout) protected ViewGroup loadedLayout;

    @BindView(R.id.eco_score_meter_main_tap_target) protected ViewGroup mainTapTarget;
    @BindView(R.id.eco_score_title_help_text) protected TextView ecoScoreHelpTextView;

    /**
     * Null until the first fetch ends. It is set to now on success and to the epoch on failure, so
     * after a failure the next staleness check always reloads. It is saved and restored through
     * the instance state bundle.
     */
    DateTime lastRefreshTime;
    /**
     * False until the first animated bind; after that, animated updates fade the subscores out and
     * in instead of using the delayed count-up.
     */
    private boolean statisticsAnimated;
    /**
     * Read in onViewCreated before it is set, so only the first view creation loads with
     * animation; views rebuilt for the retained instance load without it.
     */
    private boolean loadStarted;
    /**
     * Set at the end of onViewCreated; until then onFragmentSelected does nothing because the
     * bound views are not yet there.
     */
    private boolean viewCreated;

    /**
     * Tab position, where 0, 1 and 2 map to 7, 30 and 90 days in the tab listener; saved and
     * restored so the same tab is selected again.
     */
    int selectedTab;
    /**
     * Not saved itself; on restore it is derived again from selectedTab when the matching tab is
     * selected in onViewCreated.
     */
    TimePeriod selectedPeriod = TimePeriod.LAST_7_DAYS;

    @Inject protected TripRepository scoreRepository;
    @Inject protected ScoreStatisticBinder statisticViewBinder;
    @Inject protected EventBus eventBus;
    @Inject protected WorkExecutor workExecutor;
    @Inject protected SnackbarOwner snackbarOwner;
    @Inject protected AnalyticsTracker analyticsTracker;
    @Inject protected ScoreSummaryQuery scoreQuery;

    /**
     * Latest fetched summary; null before the first success and after a failure where
     * checkAuthentication returns false.
     */
    ScoreSummary scoreSummary;

    /**
     * Handle of the fetch in flight; both callbacks clear it, and onDestroy cancels it if it is
     * still set.
     */
    ResultToken scoreLoadTask;

    public DriverScoreFragment() {
        // Keeps the same fragment object across configuration changes, which is what lets the
        // fields above persist.
        setRetainInstance(true);
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    /**
     * Each value stands for one layout; showState makes exactly that one visible and hides the
     * other two.
     */
    private enum State {
        EMPTY, LOADING, LOADED
    }

    @Override
    public TopLevelFragment.FragmentId getFragmentId() {
        return FragmentId.ECO_SCORE;
    }

    void showState(State state) {
        loadedLayout.setVisibility(state == State.LOADED ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(state == State.LOADING ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(state == State.EMPTY ? View.VISIBLE : View.GONE);
    }

    /**
     * Update the UI with the score that has currently been stored.
     */
    void updateScoreViews(boolean dontAnimate) {

        // The update needs getResources and live views; a load callback or a posted action can
        // arrive after the fragment is detached.
        if (!isAdded())
            return;

        Resources resources = getResources();
        // The field is read once so the whole update uses one summary even if a load callback
        // replaces the field meanwhile.
        final ScoreSummary scoreSummary = this.scoreSummary;

        if (scoreSummary != null) {

            Score score;
            // The stored timestamp is read as UTC millis and moved to the device zone; it is the
            // end of the shown range.
            DateTime endDate = new DateTime(scoreSummary.lastUpdatedTimestamp, DateTimeZone.UTC).withZone(DateTimeZone.getDefault());
            AbstractDateTime startDate;

            // Show the score for the selected interval
            switch(selectedPeriod) {
                case LAST_7_DAYS:
                    // The start is the beginning of the day seven days earlier; for an end on the
                    // 10th at 15:00 this gives the 3rd at 00:00.
                    startDate = endDate.minusDays(7).withTimeAtStartOfDay();
                    score = scoreSummary.last7Days;
                    // The event is sent on each call for this period, which includes refreshes and
                    // not only tab taps.
                    analyticsTracker.trackEvent(
                            AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.SEVEN_DAYS_BUTTON, EventAction.CLICKED);
                    break;

                case LAST_30_DAYS:
                    startDate = endDate.minusDays(30).withTimeAtStartOfDay();
                    score = scoreSummary.last30Days;
                    analyticsTracker.trackEvent(
                            AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.THIRTY_DAYS_BUTTON, EventAction.CLICKED);
                    break;

                // Covers LAST_90_DAYS and any other period value.
                default:
                    startDate = endDate.minusDays(90).withTimeAtStartOfDay();
                    score = scoreSummary.last90Days;
                    analyticsTracker.trackEvent(
                            AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.NINETY_DAYS_BUTTON, EventAction.CLICKED);
                    break;
            }

            // Update the UI.
            if (score != null && score.isValid()) {
                // Only a non-null score whose isValid is true shows the loaded layout; this can
                // override the state chosen by the load callback.
                showState(State.LOADED);

                // Show the date range of the selected interval.
                ecoScoreTitle2.setText(resources.getString(R.string.eco_score_title_line_2,
                        startDate.getDayOfMonth(),
                        getOrdinalSuffix(resources, startDate.getDayOfMonth()),
                        AppConstants.monthFormat.print(startDate),
                        endDate.getDayOfMonth(),
                        getOrdinalSuffix(resources, endDate.getDayOfMonth()),
                        AppConstants.monthFormat.print(endDate)));

                // Update the main score.
                statisticViewBinder.bindTotalEcoScore(statisticViewMain, score, !dontAnimate);

                // Without animation the subscores are bound directly and at once, as a quick
                // refresh from cache needs.
                if (dontAnimate) {
                    // Update the subscores.
                    statisticViewBinder.bindAccelerationScore(statisticViewAccelerating, score);
                    statisticViewBinder.bindBrakingScore(statisticViewBraking, score);
                    statisticViewBinder.bindIdlingScore(statisticViewIdling, score);
                    statisticViewBinder.bindSpeedingScore(statisticViewSpeed, score);

                } else {

                    // Animate the subscores, but only the first time.
                    if (statisticsAnimated) {

                        // Each subscore fades out over 400 ms, gets the new score in the end
                        // action and fades back in over 400 ms; the end action compares against
                        // the fields to pick the matching binder.
                        for (final StatisticView statisticView : new StatisticView[]{
                                statisticViewAccelerating, statisticViewBraking, statisticViewIdling, statisticViewSpeed}) {
                            statisticView.animate().setDuration(400).alpha(0f).withEndAction(() -> {
                                if (statisticViewAccelerating.equals(statisticView)) {
                                    statisticViewBinder.bindAccelerationScore(statisticView, score);
                                } else if (statisticViewBraking.equals(statisticView)) {
                                    statisticViewBinder.bindBrakingScore(statisticView, score);
                                } else if (statisticViewIdling.equals(statisticView)) {
                                    statisticViewBinder.bindIdlingScore(statisticView, score);
                                } else if (statisticViewSpeed.equals(statisticView)) {
                                    statisticViewBinder.bindSpeedingScore(statisticView, score);
                                }

                                statisticView.animate().setDuration(400).alpha(1);
                            });
                        }

                    } else {
                        // Set before the delayed bind, so any later animated update fades instead
                        // of repeating the count-up.
                        statisticsAnimated = true;

                        // The Handler uses the calling thread's looper; the subscores are bound
                        // with animation 400 ms after the main score starts.
                        new Handler().postDelayed(() -> {
                            // Update the subscores.
                            statisticViewBinder.bindBrakingScore(statisticViewBraking, score, true);
                            statisticViewBinder.bindAccelerationScore(statisticViewAccelerating, score, true);
                            statisticViewBinder.bindIdlingScore(statisticViewIdling, score, true);
                            statisticViewBinder.bindSpeedingScore(statisticViewSpeed, score, true);
                        }, 400);
                    }
                }


            } else {
                // A missing or invalid score for the period shows the empty layout, yet the main
                // view is still bound with that score, which may be null.
                showState(State.EMPTY);
                statisticViewBinder.bindTotalEcoScore(statisticViewMain, score, !dontAnimate);
            }
        }
    }

    @Override
    public void onFragmentSelected() {
        if (!viewCreated)
            return;

        // Attaches the snackbar again, because onDestroyView detaches it each time the view is
        // torn down.
        snackbarOwner.attach(getActivity(), null, getActivity().findViewById(R.id.main_container));
        refreshScore();
    }

    /**
     * Finds the correct ordinal suffix based on the day of the month.
     *
     * i.e. returns either 'st', 'nd', 'rd' or 'th'.
     */
    private String getOrdinalSuffix(Resources resources, int dayOfMonth) {

        // Examples: 11, 12 and 13 give th; 21 becomes 21 % 10 = 1 and gives st; 22 gives nd; 23
        // gives rd; 30 gives th.
        switch (dayOfMonth) {
            case 11: case 12: case 13:
                return resources.getString(R.string.eco_score_date_suffix_th);

            default:
                switch (dayOfMonth % 10) {
                    case 1:
                        return resources.getString(R.string.eco_score_date_suffix_st);
                    case 2:
                        return resources.getString(R.string.eco_score_date_suffix_nd);
                    case 3:
                        return resources.getString(R.string.eco_score_date_suffix_rd);
                    default:
                        return resources.getString(R.string.eco_score_date_suffix_th);
                }
        }
    }

    /**
     * Needs both a loaded summary and a latest trip from the repository; the load callbacks use
     * this to choose between the loaded and empty layouts.
     */
    boolean hasScoreData() {
        return scoreSummary != null && scoreRepository.getLatestTrip() != null;
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    public void scrollToTop() {
    }

    /**
     * Delivered on the main thread because it touches views. Passing true skips the ten-minute
     * check and always fetches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleScoreCacheUpdated(ScoreSummaryCacheUpdatedEvent event) {
        refreshIfStale(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driver_score, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a fetch that is still running; the token is null once either callback has run.
        if (scoreLoadTask != null) {
            scoreLoadTask.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before the views go away; onViewCreated and onFragmentSelected attach it again.
        snackbarOwner.detach();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The check pairs with the one in onResume so the subscriber is registered at most once
        // and unregistered only if registered.
        if (eventBus != null && eventBus.isRegistered(this))
            eventBus.unregister(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsTracker.trackScreen(AppSection.ECO_SCORE, ScreenName.ECO_SCORE);
        if (eventBus != null && !eventBus.isRegistered(this))
            eventBus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both keys are written only after a refresh has finished, so the selected tab is not
        // saved before the first fetch completes.
        if (lastRefreshTime != null) {
            outState.putLong("LastRefreshTime", lastRefreshTime.getMillis());
            outState.putInt("SelectedTab", selectedTab);
        }
    }

    /**
     * Called from both onViewCreated and onViewStateRestored; -1 marks a missing refresh time, and
     * the tab is read only when its key is present.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null){
            long lastRefreshTime = savedInstanceState.getLong("LastRefreshTime", -1);
            if (lastRefreshTime != -1)
                this.lastRefreshTime = new DateTime(lastRefreshTime);

            if(savedInstanceState.containsKey("SelectedTab"))
                this.selectedTab = savedInstanceState.getInt("SelectedTab", 0);
        }
    }

    /**
     * Shows the detail dialog for the given page.
     *
     * @param page The details to show.
     */
    private void showDetailDialog(EcoScoreDetailDialogFragment.Page page) {
        // Uses the activity's fragment manager with an empty tag.
        EcoScoreDetailDialogFragment.newInstance(page).show(getActivity().getFragmentManager(), "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored before the tab is selected below, so the saved tab is the one shown.
        restoreState(savedInstanceState);

        statisticViewMain.setMaximumCircleSizeCap(0);

        // The help text and the main score tap target both open the ECO page, and the subtitle
        // opens the SPEED page; each subscore opens its own page, and every tap logs its own
        // analytics element.
        ecoScoreHelpTextView.setOnClickListener(v -> {
            showDetailDialog(EcoScoreDetailDialogFragment.Page.ECO);
            analyticsTracker.trackEvent(AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.ECO_SCORE_BUTTON, EventAction.CLICKED);
        });

        individualScoresSubtitle.setOnClickListener(v -> {
            // Show the explanation dialog.
            showDetailDialog(EcoScoreDetailDialogFragment.Page.SPEED);
            analyticsTracker.trackEvent(AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.ECO_SCORE_EXPLANATION_BUTTON,
                    EventAction.CLICKED);
        });

        mainTapTarget.setOnClickListener(v -> {
            showDetailDialog(EcoScoreDetailDialogFragment.Page.ECO);
            analyticsTracker.trackEvent(AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.ECO_SCORE_BUTTON, EventAction.CLICKED);
        });

        statisticViewSpeed.setOnClickListener(v -> {
            showDetailDialog(EcoScoreDetailDialogFragment.Page.SPEED);
            analyticsTracker.trackEvent(AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.SPEED_BUTTON, EventAction.CLICKED);
        });

        statisticViewAccelerating.setOnClickListener(v -> {
            showDetailDialog(EcoScoreDetailDialogFragment.Page.ACCEL);
            analyticsTracker.trackEvent(AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.ACCELERATION_BUTTON, EventAction.CLICKED);
        });

        statisticViewBraking.setOnClickListener(v -> {
            showDetailDialog(EcoScoreDetailDialogFragment.Page.BRAKE);
            analyticsTracker.trackEvent(AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.BRAKING_BUTTON, EventAction.CLICKED);
        });

        statisticViewIdling.setOnClickListener(v -> {
            showDetailDialog(EcoScoreDetailDialogFragment.Page.IDLE);
            analyticsTracker.trackEvent(AppSection.ECO_SCORE, ScreenName.ECO_SCORE, UiElement.IDLING_BUTTON, EventAction.CLICKED);
        });

        // Positions outside 0 to 2 leave selectedPeriod as it is; every selection then redraws
        // with animation.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();

                switch(selectedTab) {

                    case 0:
                        selectedPeriod = TimePeriod.LAST_7_DAYS;
                        break;

                    case 1:
                        selectedPeriod = TimePeriod.LAST_30_DAYS;
                        break;

                    case 2:
                        selectedPeriod = TimePeriod.LAST_90_DAYS;
                        break;
                }

                updateScoreViews(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Selecting the restored tab runs the listener when the selection changes, which sets
        // selectedPeriod and redraws.
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        if (tab != null)
            tab.select();

        // Always fetches, whatever lastRefreshTime says.
        loadScore(loadStarted);
        loadStarted = true;

        snackbarOwner.attach(getActivity(), null, getActivity().findViewById(R.id.main_container));
        viewCreated = true;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onViewCreated; if lastRefreshTime is null or more than ten minutes old it
        // starts another fetch, and otherwise it only redraws from cache.
        super.onViewStateRestored(savedInstanceState);
        restoreState(savedInstanceState);
        refreshScore();
    }

    /**
     * Refresh the score if it is stale.
     */
    private void refreshScore() {
        refreshIfStale(false);
    }

    /**
     * Reload the score, unless it was refreshed recently and no reload is forced; in that case only the UI is
     * updated.
     */
    private void refreshIfStale(boolean dontAnimate) {
        // Example: a refresh 4 minutes ago is not before now minus 10 minutes, so only the UI
        // updates; one 11 minutes ago reloads. A true argument always reloads.
        if (!dontAnimate && lastRefreshTime != null && !lastRefreshTime.isBefore(DateTime.now().minusMinutes(10)))
        {
            // Recent score available, only update the UI.
            if (scoreSummary != null && hasScoreData())
                updateScoreViews(true);
        }
        else
        {
            // The reload is started with false in every case, so the argument only decides whether
            // to reload, not whether the reload animates.
            loadScore(false);
        }
    }

    /**
     * Loads the driver's score.
     *
     * @param dontAnimate True if the score should not be animated.
     */
    private void loadScore(final boolean dontAnimate) {

        // The loading layout stays until a callback picks the loaded or empty layout.
        showState(State.LOADING);

        scoreLoadTask = scoreQuery.fetchScoreSummary(false, new ResultCallback2<ScoreSummary, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(ScoreSummary newScoreSummary, ResultToken result) {
                // The token is cleared before anything else so onDestroy does not cancel a fetch
                // that has already finished.
                scoreSummary = newScoreSummary;
                scoreLoadTask = null;

                if (hasScoreData()) {
                    showState(State.LOADED);
                    // updateScoreViews may switch to the empty layout if the score for the
                    // selected period is missing or invalid.
                    updateScoreViews(dontAnimate);
                    
                } else {
                    showState(State.EMPTY);
                }

                lastRefreshTime = DateTime.now(); // remember that the load just occurred
            }

            @Override
            public void handleFailure(DataLoadFailureReason failureReason, ResultToken result) {
                scoreLoadTask = null;
                final State resultingState;

                // If a score has previously been loaded then show it and display an error message.
                if (checkAuthentication()) {
                    // When checkAuthentication returns true, a summary loaded earlier stays on
                    // screen; otherwise it is dropped and the empty layout is shown.
                    if (scoreSummary != null && hasScoreData()) {
                        resultingState = State.LOADED;
                    } else {
                        resultingState = State.EMPTY;
                    }

                } else {
                    scoreSummary = null;
                    resultingState = State.EMPTY;
                }

                showState(resultingState);
                // The epoch is always older than ten minutes, so the next refreshIfStale fetches
                // again.
                lastRefreshTime = new DateTime(0L); // remember that load occurred
                // With a null summary this only returns, leaving the state set just above.
                updateScoreViews(dontAnimate);
                
                // The error snackbar appears only when a connection is present.
                if (ConnectivityChecker.isConnected(getActivity()))
                    snackbarOwner.showMessage(getString(R.string.error_unknown_snackbar_title));
            }
        });
    }
}
