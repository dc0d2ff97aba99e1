/*
 * Shows a driver summary: previous and current eco scores joined by a gradient line, a message
 * comparing them, four best-per-category score meters, and average and longest trip distance and
 * time. Once the view exists it draws the coordinator's current summary. While resumed it is
 * registered with the shared DriverSummaryCoordinator, and each DriverSummaryEvent delivered on
 * the main thread redraws everything through updateSummary. Null or negative scores show as not
 * available, and null trip values show as "--".
 */
package com.lantalio.connectedcar.fragments.driversummary;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindDimen;
import butterknife.BindView;

import com.lantalio.connectedcar.core.AppConstants;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryCoordinator;
import com.lantalio.connectedcar.core.coordinators.DriverSummaryEvent;
import com.lantalio.connectedcar.data.units.UnitConverter;
import com.lantalio.connectedcar.data.models.DriverSummary;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment;
import com.lantalio.connectedcar.dependencyinjection.AppInjector;
import com.lantalio.connectedcar.helpers.ui.ScoreStatisticBinder;
import com.lantalio.connectedcar.helpers.ui.TimeFormatHelper;
import com.lantalio.connectedcar.views.StatisticView;

import org.joda.time.Duration;

import nl.anwb.android.connectedcar.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverSummaryFragment extends AbstractRootFragment {
  @BindView(R.id.eco_score_changes_text) protected TextView ecoScoreChangesLabel;
  @BindView(R.id.previous_score_label) protected StatisticView previousScore;
  @BindView(R.id.current_score_label) protected StatisticView currentScore;
  @BindView(R.id.eco_score_score_meter_idling) protected StatisticView statisticViewIdling;
  @BindView(R.id.eco_score_score_meter_speed) protected StatisticView statisticViewSpeed;
  @BindView(R.id.eco_score_score_meter_braking) protected StatisticView statisticViewBraking;
  @BindView(R.id.eco_score_score_meter_accelerating) protected StatisticView statisticViewAccelerating;
  @BindView(R.id.avg_distance) protected TextView avgDistance;
  @BindView(R.id.max_trip) protected TextView maxDistance;
  @BindView(R.id.avg_time) protected TextView avgTime;
  @BindView(R.id.max_time) protected TextView maxTime;
  @BindView(R.id.compare_line) protected View compareLine;
  /**
   * Filled by the view binding from a dimension resource, and used as the corner radius of the
   * compare line's gradient.
   */
  @BindDimen(R.dimen.radius_driver_summary_compare_line) protected float radiusCorner;

  /**
   * Both helpers are used by every draw, so they must be set before loadSummary runs in
   * onViewCreated.
   */
  UnitConverter unitConverter;
  ScoreStatisticBinder scoreColorHelper;

  private final DriverSummaryCoordinator coordinator;
  public DriverSummaryFragment() {
    // Takes the coordinator singleton at construction, so every instance reads from the same
    // summary source.
    coordinator = DriverSummaryCoordinator.getInstance();
  }

  private GradientDrawable createGradientDrawable(int fromColor, int toColor) {
    // Runs left to right from the previous score's color to the current score's color.
    GradientDrawable result = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        new int[]{fromColor, toColor});
    result.setCornerRadius(radiusCorner);
    return result;
  }

  private void showDistance(TextView textView, Double value) {
    String text;
    if (value == null) {
      text = "--";
    } else {
      // A null value shows "--". Otherwise meters are converted to kilometers and formatted with
      // shortDecimalFormat into the string resource.
      double distanceKm = unitConverter.metersToKilometers(value);
      text = getResources().getString(R.string.driver_summary_distance,
          AppConstants.shortDecimalFormat.format(distanceKm));
    }
    textView.setText(text);
  }

  private void showDuration(TextView textView, Integer value) {
    String text;
    if (value == null) {
      text = "--";
    } else {
      // Joda's long constructor takes milliseconds, so the value is read as milliseconds; for
      // example, 90000 becomes a 90-second duration.
      Duration duration = new Duration(value.longValue());
      text = TimeFormatHelper.formatDuration(getResources(), duration);
    }
    textView.setText(text);
  }

  private void updateSummary(@NonNull DriverSummary summary) {
    // Applied on every update, before the meters are animated below.
    previousScore.setMaximumCircleSizeCap(300);
    currentScore.setMaximumCircleSizeCap(300);

    updateComparison(summary.currentScore, summary.previousScore);
    updateScoreChangesText(summary.currentScore, summary.previousScore);
    updateBestScores(summary);
    updateTripStats(summary);
  }

  /**
   * @param statistic a StatisticView to be animated to the score
   * @param score     can be null or negative indicating NA value
   */
  private void updateScoreMeter(StatisticView statistic, Integer score) {
    // Negative counts as missing too. For example, -1 shows NA and leaves the earlier tint and
    // value untouched, while 0 is animated as a real score.
    boolean scoreAvailable = score != null && score >= 0;
    statistic.setShowsNa(!scoreAvailable);
    if (scoreAvailable) {
      int color = scoreColorHelper.colorForScore(score);
      statistic.animateTintColor(color, true);
      statistic.animateValue((float) score.intValue(), true);
    }
  }

  private void updateComparison(Integer currentScoreValue,
      Integer previousScoreValue) {
    // Colors are computed even for null or negative scores, so colorForScore must accept those.
    // The line still gets a gradient when a meter shows NA.
    int previousColor = scoreColorHelper.colorForScore(previousScoreValue);
    int currentColor = scoreColorHelper.colorForScore(currentScoreValue);

    updateScoreMeter(previousScore, previousScoreValue);
    updateScoreMeter(currentScore, currentScoreValue);
    compareLine.setBackground(createGradientDrawable(previousColor, currentColor));
  }

  private void updateTripStats(DriverSummary summary) {
    showDistance(avgDistance, summary.averageDistance);
    showDistance(maxDistance, summary.longestTrip);
    showDuration(avgTime, summary.averageTime);
    showDuration(maxTime, summary.longestTime);
  }

  private void updateScoreChangesText(Integer currentScoreValue, Integer previousScoreValue) {
    // A comparison needs both scores; if either is null, the no-score message shows. Unlike the
    // meters, negative values are compared as numbers here.
    if (currentScoreValue != null && previousScoreValue != null) {
      TextView label;
      String text;
      // equals compares the Integer values; == would compare boxed references and can fail for
      // values outside the small-integer cache.
      if (currentScoreValue.equals(previousScoreValue)) {
        // Character.toChars yields a surrogate pair, which new String joins into one emoji passed
        // as the resource's format argument.
        String okHand = new String(Character.toChars(0x1F44C));
        label = ecoScoreChangesLabel;
        text = getResources().getString(R.string.ds_thesame_score_message, okHand);
      } else if (currentScoreValue > previousScoreValue) {
        String partyPopper = new String(Character.toChars(0x1F389));
        label = ecoScoreChangesLabel;
        text = getResources().getString(R.string.ds_better_score_message, partyPopper);
      } else {
        String cryingFace = new String(Character.toChars(0x1F622));
        label = ecoScoreChangesLabel;
        text = getResources().getString(R.string.ds_worse_score_message, cryingFace);
      }
      label.setText(text);
    } else {
      ecoScoreChangesLabel.setText(R.string.ds_no_score_available_message);
    }
  }

  private void updateBestScores(DriverSummary summary) {
    updateScoreMeter(statisticViewAccelerating, summary.bestAccelerationScore);
    updateScoreMeter(statisticViewBraking, summary.bestBrakingScore);
    updateScoreMeter(statisticViewIdling, summary.bestIdleScore);
    updateScoreMeter(statisticViewSpeed, summary.bestSpeedScore);
  }

  public static DriverSummaryFragment newInstance() {
    return new DriverSummaryFragment();
  }

  @Override
  protected void inject(AppInjector injector) {
    injector.inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_driver_summary, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Draws the coordinator's current state at once, before any event arrives.
    loadSummary();
  }

  /**
   * Delivered on the main thread through the EventBus annotation, so it may touch views directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void handleSummaryChangedEvent(DriverSummaryEvent event) {
    updateSummary(event.getSummary());
  }

  private void loadSummary() {
    // updateSummary dereferences the summary, so getSummary must not return null here.
    updateSummary(coordinator.getSummary());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Listening is bracketed by onResume and onPause; the initial state comes from loadSummary,
    // not from an event.
    coordinator.registerListener(this);
  }

  @Override
  public void onPause() {
    // Unregisters before super.onPause, mirroring the order used in onResume.
    coordinator.unregisterListener(this);
    super.onPause();
  }
}
