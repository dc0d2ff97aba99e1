/*
 * Shows a driver's score statistics for a chosen time range by switching between four layouts
 * (empty, loading, loaded, error) through setState. onViewCreated starts a refresh through
 * driverStatsQuery. On success it selects the 7-day range, and onStatsRangeSelected then reads the
 * stats for that range and picks EMPTY or LOADED. LOADED runs showLoaded, which binds the five
 * score circles, the bar chart for the selected page, the hint and the totals; tapping a circle
 * changes selectedPage and runs showLoaded again. The range dialog calls back into
 * onStatsRangeSelected, and the selector views are looked up again each time the empty or loaded
 * layout is shown.
 */
package com.lantalio.connectedcar.fragments.driverstats;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.data.ChartData;

import com.github.mikephil.charting.charts.BarChart;
import com.lantalio.connectedcar.api.InternetConnectivityBroadcastReceiver;
import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.core.ResultCallback2;
import com.lantalio.connectedcar.core.core.ResultToken;
import com.lantalio.connectedcar.core.helpers.analytics.AnalyticsTracker;
import com.lantalio.connectedcar.core.helpers.analytics.AppSection;
import com.lantalio.connectedcar.core.helpers.analytics.EventAction;
import com.lantalio.connectedcar.core.helpers.analytics.ScreenName;
import com.lantalio.connectedcar.core.helpers.analytics.UiElement;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.DriverStat;
import com.lantalio.connectedcar.data.models.DriverStats;
import com.lantalio.connectedcar.data.queries.DriverStatsQueries;
import com.lantalio.connectedcar.data.types.DataLoadFailureReason;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.fragments.ecoscore.EcoScoreDetailDialogFragment;
import com.lantalio.connectedcar.fragments.toplevel.TopLevelFragment;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.helpers.utils.DurationFormatter;
import com.lantalio.connectedcar.ui.SnackbarOwner;
import com.lantalio.connectedcar.views.StatisticView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.anwb.android.connectedcar.R;

/**
 * Serves as a top-level tab, receives connectivity changes, and takes range picks from
 * DriverStatsSelectorDialogFragment; the four layout fields are filled by
 * DriverStatsFragment_ViewBinding.
 */
public class DriverStatsFragment extends AbstractRootFragment implements TopLevelFragment, InternetConnectivityBroadcastReceiver.InternetConnectivityNotifier, DriverStatsSelectorDialogFragment.DriverStatsSelectorListener {
    /**
     * Current display state. onStatsRangeSelected reads it so that an ERROR already on screen is
     * kept rather than replaced by EMPTY.
     */
    private DriverStatsState state;

    // View bindings
    @BindView(R.id.driver_stats_empty)
    protected RelativeLayout emptyLayout;
    @BindView(R.id.driver_stats_loading)
    protected RelativeLayout loadingLayout;
    @BindView(R.id.driver_stats_loaded)
    protected RelativeLayout loadedLayout;
    @BindView(R.id.driver_stats_error)
    protected RelativeLayout errorLayout;

    // Injections
    protected InternetConnectivityBroadcastReceiver connectivityReceiver;
    /**
     * Used directly in onViewCreated, so these must be set through inject before the view is
     * created.
     */
    protected SnackbarOwner snackbarOwner;
    protected AnalyticsTracker analyticsTracker;
    protected DriverStatsQueries driverStatsQuery;
    protected UnitConverter unitConverter;
    protected ScoreStatisticBinder viewStyler;

    // Data
    private String selectedRange;
    private DriverStats stats;
    /**
     * Becomes true in onViewCreated; until then onFragmentSelected returns at once, because the
     * layouts are not yet bound.
     */
    protected boolean ready = false;

    // Views
    private RelativeLayout selectorLayout;
    private TextView selectorButtonText;
    private BarChart barChart;

    // Defaults
    private EcoScoreDetailDialogFragment.Page selectedPage;

    public static DriverStatsFragment newInstance() {
        return new DriverStatsFragment();
    }

    public DriverStatsFragment() {
        // The fragment is retained across configuration changes, so stats, selectedRange and
        // selectedPage outlive the activity while the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driver_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // LOADING is shown before the refresh starts. ready is set before the query, so
        // onFragmentSelected may act while the refresh is still pending.
        super.onViewCreated(view, savedInstanceState);
        selectedPage = EcoScoreDetailDialogFragment.Page.ECO;
        setState(DriverStatsState.LOADING);
        snackbarOwner.attach(getActivity(), null, view);
        ready = true;
        driverStatsQuery.refreshDriverStats(new ResultCallback2<Boolean, DataLoadFailureReason>() {
            @Override
            public void handleSuccess(Boolean s, ResultToken resultToken) {
                // A false result is treated like a failure and shows ERROR. A true result loads
                // the 7-day range from the refreshed data.
                if (!s) setState(DriverStatsState.ERROR);
                else onStatsRangeSelected(DriverStat.STAT_7_DAY);
            }

            @Override
            public void handleFailure(DataLoadFailureReason t, ResultToken resultToken) {
                setState(DriverStatsState.ERROR);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated so the snackbar does not keep the destroyed view.
        snackbarOwner.detach();
    }

    @Override
    protected void inject(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    public TopLevelFragment.FragmentId getFragmentId() {
        return TopLevelFragment.FragmentId.DRIVER_STATS;
    }

    @Override
    public void onFragmentSelected() {
        // Each time the tab is selected, the range goes back to 7 days and the snackbar is
        // attached to the activity's main container instead of this fragment's view.
        if (!ready)
            return;
        onStatsRangeSelected(DriverStat.STAT_7_DAY);
        snackbarOwner.attach(getActivity(), null, getActivity().findViewById(R.id.main_container));
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public void internetConnectionAvailabilityChanged(boolean isConnected) {
    }

    public void showSelectorDialog() {
        // This fragment becomes the listener, so a choice in the dialog comes back through
        // onStatsRangeSelected; the tap is also logged to analytics.
        DriverStatsSelectorDialogFragment dialog = new DriverStatsSelectorDialogFragment();
        dialog.listener = DriverStatsFragment.this;
        dialog.show(getFragmentManager(), dialog.getTag());
        analyticsTracker.trackEvent(AppSection.DRIVER_STATS, ScreenName.DRIVER_STATS, UiElement.TIME_FILTER_BUTTON, EventAction.CLICKED);
    }

    @Override
    public void onStatsRangeSelected(String rangeId) {
        // Makes no network call and only reads the stats already held for the range. Null or empty
        // stats give EMPTY unless ERROR is already shown: after a failed refresh, picking 30 days
        // keeps the error view.
        selectedRange = rangeId;

        // get the stats
        stats = driverStatsQuery.getDriverStats(rangeId);
        if (stats == null || stats.isEmpty()) {
            setState(state == DriverStatsState.ERROR ? DriverStatsState.ERROR : DriverStatsState.EMPTY);
        } else
            setState(DriverStatsState.LOADED);

        // Null until an empty or loaded layout has been set up once. When set, it holds the label
        // found by the setState call just above.
        if (selectorButtonText != null)
            selectorButtonText.setText(getRangeLabel(rangeId));
    }

    /**
     * Any id not matched here, including DriverStat.STAT_ALL, gets the all-time label. The ids
     * must match the strings sent by DriverStatsSelectorDialogFragment.
     */
    private String getRangeLabel(String rangeId) {
        int res;
        if (rangeId.equals(DriverStat.STAT_1_DAY)) res = R.string.stats_range_1day;
        else if (rangeId.equals(DriverStat.STAT_7_DAY)) res = R.string.stats_range_7day;
        else if (rangeId.equals(DriverStat.STAT_30_DAY)) res = R.string.stats_range_30day;
        else if (rangeId.equals(DriverStat.STAT_90_DAY)) res = R.string.stats_range_90day;
        else res = R.string.stats_range_alltime;
        return getString(res);
    }

    /**
     * After each call exactly one of the four layouts is visible. EMPTY and LOADED look up the
     * selector again in the layout now shown, while ERROR and LOADING drop selectorLayout.
     */
    void setState(DriverStatsState newState) {
        state = newState;
        switch (state) {
            case EMPTY:
                loadedLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                setupEmptyLayout();
                break;
            case ERROR:
                loadedLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                selectorLayout = null;
                break;
            case LOADING:
                loadedLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                selectorLayout = null;
                break;
            case LOADED:
                loadedLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                showLoaded();
                break;
        }
    }

    private void setupEmptyLayout() {
        // The selector views come from the empty layout here and from the loaded layout in
        // showLoaded, so the click handler is bound to whichever layout is visible.
        selectorLayout = (RelativeLayout) emptyLayout.findViewById(R.id.driver_stats_selector_layout);
        selectorButtonText = (TextView) emptyLayout.findViewById(R.id.driver_stats_selector_button_text);
        setupSelectorClick();

        // set message
        TextView text = (TextView) emptyLayout.findViewById(R.id.driver_stats_empty_textView);
        // getRangeLabel calls equals on selectedRange, so this relies on onStatsRangeSelected
        // having set it before calling setState(EMPTY).
        text.setText(getString(R.string.stats_partial_message_android, getRangeLabel(selectedRange)));
    }

    /**
     * Builds the data first and then styles the chart. The y axis is fixed at 0 to 100 with five
     * evenly spaced labels (0, 25, 50, 75, 100). There is one x label per bar through granularity
     * 1 and formatDate, and all touch, drag and zoom are turned off.
     */
    private void setupChart() {
        buildBarData();

        // general options
        barChart.setDrawValueAboveBar(false);
        // buildBarData adds a single data set, so only index 0 has its value text colour set.
        if (barChart.getBarData() != null && barChart.getBarData().getDataSets().size() > 0) {
            ((com.github.mikephil.charting.interfaces.datasets.IBarDataSet) barChart.getBarData().getDataSets().get(0)).setValueTextColor(Color.BLACK);
        }

        // x axis
        barChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.colorBarGraph_X_Line));          // Bottom line
        barChart.getXAxis().setTextColor(getResources().getColor(R.color.colorBarGraph_X_Text));        // Bottom labels
        barChart.getLegend().setEnabled(false);                              // Turn off 'legend'
        barChart.getXAxis().setDrawGridLines(false);                            // Turn off vertical grid lines
        barChart.getXAxis().setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setGranularity(1f);                               // force a specific interval
        // Bar x values are list indices 0 to n-1, so the formatter casts each one back to an index
        // and shows that graphModel entry's date.
        barChart.getXAxis().setValueFormatter((value, axis) -> formatDate((int) value));         // replace the value with the date

        // y axis
        barChart.getAxisRight().setEnabled(false);                           // Turn off right-side lables
        barChart.setDescription(null);             // No label

        // general styles
        barChart.animateY(1000);                            // animation

        barChart.getAxisLeft().setAxisMaximum(100.f);                        // max
        barChart.getAxisLeft().setAxisMinimum(0.f);                          // min

        barChart.getAxisLeft().setDrawAxisLine(false);                              // turn off left axis line
        barChart.getAxisLeft().setDrawZeroLine(false);                               // turn off left zero line
        barChart.getAxisLeft().setLabelCount(5, true);                      // number of lines
        barChart.getAxisLeft().enableGridDashedLine(10f, 10f, 10f);

        barChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.colorBarGraph_Y_Line));    // line for the y axis numbers
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.colorBarGraph_Y_Text));  // labels for the y axis numbers

        // interaction
        barChart.setTouchEnabled(false);                             // turn off interaction
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);

        // set the header based on the selected page
        String heading = "";
        // Only the 90-day range uses the weekly headings; every other range, including all-time,
        // gets the daily ones.
        boolean isWeekly = selectedRange.equals(DriverStat.STAT_90_DAY);
        switch (selectedPage) {
            case ECO:
                heading = getString(isWeekly ? R.string.stats_graph_title_weekly_eco : R.string.stats_graph_title_daily_eco);
                break;
            case SPEED:
                heading = getString(isWeekly ? R.string.stats_graph_title_weekly_speed : R.string.stats_graph_title_daily_speed);
                break;
            case BRAKE:
                heading = getString(isWeekly ? R.string.stats_graph_title_weekly_braking : R.string.stats_graph_title_daily_braking);
                break;
            case ACCEL:
                heading = getString(isWeekly ? R.string.stats_graph_title_weekly_accel : R.string.stats_graph_title_daily_accel);
                break;
            case IDLE:
                heading = getString(isWeekly ? R.string.stats_graph_title_weekly_idling : R.string.stats_graph_title_daily_idling);
                break;
        }
        TextView header = (TextView) loadedLayout.findViewById(R.id.driver_stats_graph_title);
        header.setText(heading);
    }

    /**
     * Adds one bar per graphModel entry at x equal to its index, and a missing score is drawn as
     * 0. For example, eco scores 72, null and 85 give bars at (0,72), (1,0) and (2,85), while
     * intValue drops any fraction.
     */
    private void buildBarData() {
        barChart.clear();
        ArrayList<com.github.mikephil.charting.data.BarEntry> barData = new ArrayList<>();
        for (int i = 0; i < stats.graphModel.size(); i++) {
            int val = 0;
            // With no page selected, every bar stays at 0.
            if (selectedPage != null) {
                switch (selectedPage) {
                    case ECO:
                        val = stats.graphModel.get(i).ecoScore == null ? 0 : stats.graphModel.get(i).ecoScore.intValue();
                        break;
                    case SPEED:
                        val = stats.graphModel.get(i).speedScore == null ? 0 : stats.graphModel.get(i).speedScore.intValue();
                        break;
                    case BRAKE:
                        val = stats.graphModel.get(i).decelerationScore == null ? 0 : stats.graphModel.get(i).decelerationScore.intValue();
                        break;
                    case ACCEL:
                        val = stats.graphModel.get(i).accelerationScore == null ? 0 : stats.graphModel.get(i).accelerationScore.intValue();
                        break;
                    case IDLE:
                        val = stats.graphModel.get(i).idlingScore == null ? 0 : stats.graphModel.get(i).idlingScore.intValue();
                        break;
                    default:
                        val = stats.graphModel.get(i).ecoScore == null ? 0 : stats.graphModel.get(i).ecoScore.intValue();
                        break;
                }
            }
            barData.add(new com.github.mikephil.charting.data.BarEntry(i, val));
        }

        com.github.mikephil.charting.data.BarDataSet dataSet = new com.github.mikephil.charting.data.BarDataSet(barData, "");
        dataSet.setColor(getResources().getColor(R.color.colorBarGraph));

        ChartData chartData = new com.github.mikephil.charting.data.BarData(dataSet);
        // hide the value labels on the bars
        chartData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> "");

        barChart.setData(chartData);
    }

    /**
     * Rebuilds the whole loaded view from stats and selectedPage, from setState(LOADED) and again
     * on each circle tap. The main eco score is rounded while the four sub-scores go through
     * intValue, which drops any fraction, so 72.6 shows as 73 in the main circle but 72 in a
     * sub-circle.
     */
    private void showLoaded() {
        selectorLayout = (RelativeLayout) loadedLayout.findViewById(R.id.driver_stats_selector_layout);
        selectorButtonText = (TextView) loadedLayout.findViewById(R.id.driver_stats_selector_button_text);
        setupSelectorClick();

        // setup the main eco circle
        setupStatCircle(R.id.driver_stats_eco_circle, -1, -1, EcoScoreDetailDialogFragment.Page.ECO, (int) Math.round(stats.mainModel.ecoScore));

        // setup the bottom row of stats
        setupStatCircle(R.id.driver_stats_speed_circle, R.id.driver_stats_speed_label, R.id.driver_stats_speed_label_selected, EcoScoreDetailDialogFragment.Page.SPEED, stats.mainModel.speedScore.intValue());
        setupStatCircle(R.id.driver_stats_accel_circle, R.id.driver_stats_accel_label, R.id.driver_stats_accel_label_selected, EcoScoreDetailDialogFragment.Page.ACCEL, stats.mainModel.accelerationScore.intValue());
        setupStatCircle(R.id.driver_stats_brake_circle, R.id.driver_stats_brake_label, R.id.driver_stats_brake_label_selected, EcoScoreDetailDialogFragment.Page.BRAKE, stats.mainModel.decelerationScore.intValue());
        setupStatCircle(R.id.driver_stats_idle_circle, R.id.driver_stats_idle_label, R.id.driver_stats_idle_label_selected, EcoScoreDetailDialogFragment.Page.IDLE, stats.mainModel.idlingScore.intValue());

        // setup the graph
        barChart = (BarChart) loadedLayout.findViewById(R.id.driver_stats_graph);
        // Hiding the graph when there are no entries keeps setupChart and formatDate from running
        // on an empty list.
        if (stats.graphModel != null && stats.graphModel.size() > 0) {
            loadedLayout.findViewById(R.id.driver_stats_graph_layout).setVisibility(View.VISIBLE);
            setupChart();
        } else
            loadedLayout.findViewById(R.id.driver_stats_graph_layout).setVisibility(View.GONE);

        // setup the hint
        loadedLayout.findViewById(R.id.driver_stats_hint_layout).setOnClickListener(view -> EcoScoreDetailDialogFragment.newInstance(EcoScoreDetailDialogFragment.Page.ECO).show(getActivity().getFragmentManager(), ""));
        // Html.fromHtml renders the link text on its own line and underlined below the hint
        // message.
        String html = getString(R.string.stats_eco_hint_message) + "<br/><u>" + getString(R.string.stats_eco_hint_link) + "</u>";
        ((TextView) loadedLayout.findViewById(R.id.driver_stats_hint_text)).setText(Html.fromHtml(html));

        populateTotals();
    }

    private void setupSelectorClick() {
        selectorLayout.setOnClickListener(v -> showSelectorDialog());
    }

    /**
     * Binds the score, adds a tap handler only once, and, for circles with labels, swaps to the
     * selected label and resizes. Because showLoaded runs on every tap, the hasOnClickListeners
     * check stops handlers from piling up.
     */
    private void setupStatCircle(int circleId, int labelId, int selectedLabelId, EcoScoreDetailDialogFragment.Page page, int rawScore) {
        // Raw score
        StatisticView statCircle = (StatisticView) loadedLayout.findViewById(circleId);
        viewStyler.bindRawScore(statCircle, rawScore);

        // Add click listener
        if (!statCircle.hasOnClickListeners()) {
            statCircle.setOnClickListener(view -> {
                // Each handler keeps its own page, and showLoaded redraws the chart, the heading
                // and all circle sizes for it.
                selectedPage = page;
                showLoaded();
            });
        }

        // Update labels and size of circles that have labels, depending on the selected page
        if (selectedLabelId != -1 && labelId != -1) {
            TextView text = (TextView) loadedLayout.findViewById(labelId);
            TextView textSelected = (TextView) loadedLayout.findViewById(selectedLabelId);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statCircle.getLayoutParams();
            if (selectedPage.equals(page)) {
                text.setVisibility(View.GONE);
                textSelected.setVisibility(View.VISIBLE);
                // applyDimension multiplies dp by the screen density, so 54 dp becomes 108 px at
                // density 2.0 and the unselected 50 dp becomes 100 px.
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
                // Margins are raw pixels and not converted: 4 px when selected against 12 px
                // otherwise.
                params.topMargin = 4;
            } else {
                text.setVisibility(View.VISIBLE);
                textSelected.setVisibility(View.GONE);
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                params.topMargin = 12;
            }
            statCircle.setLayoutParams(params);
        }
    }

    /**
     * Fills three rows: distance, time and fuel. Totals are always shown; each average is shown
     * only when it is non-null and above zero, and otherwise the field is blanked. Distances are
     * metres converted to kilometres by unitConverter and formatted with
     * AppConstants.shortDecimalFormat.
     */
    private void populateTotals() {
        // distance
        TextView driven = (TextView) loadedLayout.findViewById(R.id.driver_stats_total_distance);
        TextView avg = (TextView) loadedLayout.findViewById(R.id.driver_stats_avg_distance);
        String distance = AppConstants.shortDecimalFormat.format(unitConverter.metersToKilometers(stats.mainModel.distance));
        driven.setText(getResources().getString(R.string.driver_summary_distance, distance));
        if (stats.mainModel.averageDistance != null && stats.mainModel.averageDistance > 0) {
            String avgDistance = AppConstants.shortDecimalFormat.format(unitConverter.metersToKilometers(stats.mainModel.averageDistance));
            avg.setText(getString(R.string.stats_total_header_average) + " " + getResources().getString(R.string.driver_summary_distance, avgDistance));
        } else
            avg.setText("");

        // time (durations under one minute, 60000 ms, show a fixed text)
        TextView timeDriving = (TextView) loadedLayout.findViewById(R.id.driver_stats_total_time);
        TextView timeDrivingAvg = (TextView) loadedLayout.findViewById(R.id.driver_stats_avg_time);
        // drivingTime is taken as milliseconds. For example, 45000 shows the fixed text, while
        // 5400000 becomes a Period of 1 h 30 min and is printed by DurationFormatter.
        org.joda.time.Duration drivingDuration = new org.joda.time.Duration(stats.mainModel.drivingTime.longValue());
        String durationText = getString(R.string.route_distance_less_than_minute);
        if (drivingDuration.getMillis() >= 60000L) {
            durationText = DurationFormatter.getFormatter(getResources()).print(drivingDuration.toPeriod());
        }
        timeDriving.setText(durationText);
        if (stats.mainModel.averageDrivingTime != null && stats.mainModel.averageDrivingTime > 0) {
            drivingDuration = new org.joda.time.Duration(stats.mainModel.averageDrivingTime.longValue());
            String avgDrivingText = getString(R.string.route_distance_less_than_minute);
            if (drivingDuration.getMillis() >= 60000L) {
                avgDrivingText = DurationFormatter.getFormatter(getResources()).print(drivingDuration.toPeriod());
            }
            timeDrivingAvg.setText(getString(R.string.stats_total_header_average) + " " + avgDrivingText);
        } else
            timeDrivingAvg.setText("");

        // fuel
        TextView fuel = (TextView) loadedLayout.findViewById(R.id.driver_stats_total_fuel);
        TextView fuelAvg = (TextView) loadedLayout.findViewById(R.id.driver_stats_avg_fuel);
        // String.format without a locale uses the default one, so 12.34 shows as "12.3 l", or
        // "12,3 l" where a comma is the decimal mark.
        fuel.setText(String.format("%.1f", stats.mainModel.fuelConsumption) + " l");
        if (stats.mainModel.averageFuelConsumption != null && stats.mainModel.averageFuelConsumption > 0) {
            fuelAvg.setText(getString(R.string.stats_total_header_average) + " " + String.format("%.1f", stats.mainModel.averageFuelConsumption) + " l");
        } else
            fuelAvg.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume, including returns from the selector dialog.
        analyticsTracker.trackScreen(AppSection.DRIVER_STATS, ScreenName.DRIVER_STATS);
        // Registered here and unregistered in onPause, so connectivity changes arrive only while
        // the fragment is resumed.
        connectivityReceiver.register(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        connectivityReceiver.unregister(getActivity());
    }

    /**
     * index is a bar's x value from the axis formatter and must lie within graphModel. The pattern
     * gives the day number followed by the short month name.
     */
    public String formatDate(int index) {
        return dateFormat.format(stats.graphModel.get(index).date);
    }

    /**
     * Created with the locale current when the fragment is built; because the fragment is
     * retained, it keeps that locale across recreation.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM", Locale.getDefault());

    /**
     * One value per layout that setState toggles.
     */
    public enum DriverStatsState {EMPTY, LOADING, LOADED, ERROR}
}
