/*
 * Connects a TripDetailOverviewFragment to its inflated layout. The constructor looks up each view
 * by id, casts it to the field's declared type and writes it into the fragment, then loads two
 * strings from resources. unbind later nulls those view fields. The base binding receives the same
 * target and the source's Context, and unbind hands over to it last. Construction runs on the UI
 * thread once the layout exists, and unbind may run only once per instance.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.CustomFontTextView;
import com.lantalio.connectedcar.views.PartialParallaxScrollView;
import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class TripDetailOverviewFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * Held so unbind can reach the fragment; null means the binding has already been cleared.
   */
  private TripDetailOverviewFragment target;

  @UiThread
  public TripDetailOverviewFragment_ViewBinding(TripDetailOverviewFragment target, View source) {
    // The superclass binding takes a Context rather than the View, so it gets source.getContext()
    // here.
    super(target, source.getContext());

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the field from
    // the quoted description, when the id is missing or the view has the wrong type. A layout
    // change that drops any of these ids therefore fails at bind time rather than later.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.trip_detail_tabs_container, "field 'tabs'", TabLayout.class);
    // map is fetched as a plain View with no type cast.
    target.map = Utils.findRequiredView(source, R.id.trip_detail_map_view, "field 'map'");
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.trip_detail_distance, "field 'distanceView'", TextView.class);
    target.startLocationView = Utils.findRequiredViewAsType(source, R.id.trip_detail_start_location, "field 'startLocationView'", TextView.class);
    target.endLocationView = Utils.findRequiredViewAsType(source, R.id.trip_detail_end_location, "field 'endLocationView'", TextView.class);
    target.startTimeView = Utils.findRequiredViewAsType(source, R.id.trip_detail_start_time, "field 'startTimeView'", TextView.class);
    target.endTimeView = Utils.findRequiredViewAsType(source, R.id.trip_detail_end_time, "field 'endTimeView'", TextView.class);
    target.idleTimeView = Utils.findRequiredViewAsType(source, R.id.trip_detail_idle_time, "field 'idleTimeView'", TextView.class);
    target.fuelConsumptionView = Utils.findRequiredViewAsType(source, R.id.trip_detail_fuel_consumption, "field 'fuelConsumptionView'", TextView.class);
    target.averageSpeedView = Utils.findRequiredViewAsType(source, R.id.trip_detail_average_speed, "field 'averageSpeedView'", TextView.class);
    target.ecoScoreView = Utils.findRequiredViewAsType(source, R.id.trip_detail_eco_score, "field 'ecoScoreView'", StatisticView.class);
    target.speedScoreView = Utils.findRequiredViewAsType(source, R.id.trip_detail_speed_score, "field 'speedScoreView'", StatisticView.class);
    target.accelScoreView = Utils.findRequiredViewAsType(source, R.id.trip_detail_accel_score, "field 'accelScoreView'", StatisticView.class);
    target.brakingScoreView = Utils.findRequiredViewAsType(source, R.id.trip_detail_braking_score, "field 'brakingScoreView'", StatisticView.class);
    target.idleScoreView = Utils.findRequiredViewAsType(source, R.id.trip_detail_idle_score, "field 'idleScoreView'", StatisticView.class);
    target.tripLabelIcon = Utils.findRequiredViewAsType(source, R.id.trip_detail_label, "field 'tripLabelIcon'", ImageView.class);
    target.tagTripLabel = Utils.findRequiredViewAsType(source, R.id.trip_label, "field 'tagTripLabel'", CustomFontTextView.class);
    target.tripLabelProgress = Utils.findRequiredViewAsType(source, R.id.trip_detail_label_progress, "field 'tripLabelProgress'", ProgressBar.class);
    target.fuelConsumptionIcon = Utils.findRequiredViewAsType(source, R.id.fuel_consumption_icon, "field 'fuelConsumptionIcon'", ImageView.class);
    target.fuelConsumptionTapArea = Utils.findRequiredViewAsType(source, R.id.fuel_consumption_tap_area, "field 'fuelConsumptionTapArea'", ViewGroup.class);
    target.tripCostLayout = Utils.findRequiredViewAsType(source, R.id.trip_detail_cost_layout, "field 'tripCostLayout'", RelativeLayout.class);
    target.tripCostTitle = Utils.findRequiredViewAsType(source, R.id.trip_detail_cost_title, "field 'tripCostTitle'", TextView.class);
    // Unlike the others, the parallax view is optional: if the layout lacks this id, the field is
    // set to null, so it can be null while bound.
    target.paralaxView = Utils.findOptionalViewAsType(source, R.id.paralax_view, "field 'paralaxView'", PartialParallaxScrollView.class);

    Context context = source.getContext();
    Resources resources = context.getResources();
    // These strings come from the source Context's resources and are set once per binding; unbind
    // leaves them in place.
    target.notApplicableText = resources.getString(R.string.not_applicable_text);
    target.lessThanAMinuteText =
        resources.getString(R.string.trip_detail_idle_time_less_than_minute);  }

  @Override
  public void unbind() {
    TripDetailOverviewFragment target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.tabs = null;
    target.map = null;
    target.distanceView = null;
    target.startLocationView = null;
    target.endLocationView = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.idleTimeView = null;
    target.fuelConsumptionView = null;
    target.averageSpeedView = null;
    target.ecoScoreView = null;
    target.speedScoreView = null;
    target.accelScoreView = null;
    target.brakingScoreView = null;
    target.idleScoreView = null;
    target.tripLabelIcon = null;
    target.tagTripLabel = null;
    target.tripLabelProgress = null;
    target.fuelConsumptionIcon = null;
    target.fuelConsumptionTapArea = null;
    target.tripCostLayout = null;
    target.tripCostTitle = null;
    target.paralaxView = null;

    // The base binding is released only after this class's own fields have been nulled.
    super.unbind();
  }
}
