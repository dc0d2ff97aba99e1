/*
 * Binds a DriverSummaryFragment's layout. After the base binding runs, the constructor looks up
 * eleven typed views and the compare line by id, writes them into the fragment's fields, then
 * reads the corner radius dimension. unbind reverses this by nulling every view field before
 * delegating to the base unbind, and fails if called twice.
 */
package com.lantalio.connectedcar.fragments.driversummary;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class DriverSummaryFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * Kept apart from the base class's reference, so this subclass detects a second unbind itself.
   */
  private DriverSummaryFragment fragment;

  @UiThread
  public DriverSummaryFragment_ViewBinding(DriverSummaryFragment target, View source) {
    // The base binding receives only the context, not the source view.
    super(target, source.getContext());

    this.fragment = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.ecoScoreChangesLabel = Utils.findRequiredViewAsType(source, R.id.eco_score_changes_text, "field 'ecoScoreChangesLabel'", TextView.class);
    target.previousScore = Utils.findRequiredViewAsType(source, R.id.previous_score_label, "field 'previousScore'", StatisticView.class);
    target.currentScore = Utils.findRequiredViewAsType(source, R.id.current_score_label, "field 'currentScore'", StatisticView.class);
    target.statisticViewIdling = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_idling, "field 'statisticViewIdling'", StatisticView.class);
    target.statisticViewSpeed = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_speed, "field 'statisticViewSpeed'", StatisticView.class);
    target.statisticViewBraking = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_braking, "field 'statisticViewBraking'", StatisticView.class);
    target.statisticViewAccelerating = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_accelerating, "field 'statisticViewAccelerating'", StatisticView.class);
    target.avgDistance = Utils.findRequiredViewAsType(source, R.id.avg_distance, "field 'avgDistance'", TextView.class);
    target.maxDistance = Utils.findRequiredViewAsType(source, R.id.max_trip, "field 'maxDistance'", TextView.class);
    target.avgTime = Utils.findRequiredViewAsType(source, R.id.avg_time, "field 'avgTime'", TextView.class);
    target.maxTime = Utils.findRequiredViewAsType(source, R.id.max_time, "field 'maxTime'", TextView.class);
    // Looked up without a type because the fragment only calls View methods such as setBackground
    // on it.
    target.compareLine = Utils.findRequiredView(source, R.id.compare_line, "field 'compareLine'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimension returns a float in pixels scaled for the display. The field is a primitive, so
    // unbind leaves it as is.
    target.radiusCorner = res.getDimension(R.dimen.radius_driver_summary_compare_line);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the nulling below still reaches the
    // fragment.
    DriverSummaryFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.ecoScoreChangesLabel = null;
    target.previousScore = null;
    target.currentScore = null;
    target.statisticViewIdling = null;
    target.statisticViewSpeed = null;
    target.statisticViewBraking = null;
    target.statisticViewAccelerating = null;
    target.avgDistance = null;
    target.maxDistance = null;
    target.avgTime = null;
    target.maxTime = null;
    target.compareLine = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
