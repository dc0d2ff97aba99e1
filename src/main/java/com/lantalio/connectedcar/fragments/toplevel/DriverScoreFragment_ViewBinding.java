/*
 * Butter Knife binding for DriverScoreFragment. The constructor looks up each annotated view by id
 * in the inflated layout and assigns it to the matching field. findRequiredViewAsType fails when a
 * view is missing or of the wrong type, and the quoted field name is used in that error. unbind
 * sets the same fields back to null and then lets the superclass unbind.
 */
package com.lantalio.connectedcar.fragments.toplevel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class DriverScoreFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private DriverScoreFragment target;

  @UiThread
  public DriverScoreFragment_ViewBinding(DriverScoreFragment target, View source) {
    // The superclass binding gets the view's context rather than the view.
    super(target, source.getContext());

    this.target = target;

    // The cast to TextView is checked against the layout, so changing the view type there without
    // changing it here breaks binding.
    target.ecoScoreTitle2 = Utils.findRequiredViewAsType(source, R.id.eco_score_title_2, "field 'ecoScoreTitle2'", TextView.class);
    target.statisticViewMain = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_main, "field 'statisticViewMain'", StatisticView.class);
    target.statisticViewIdling = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_idling, "field 'statisticViewIdling'", StatisticView.class);
    target.statisticViewSpeed = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_speed, "field 'statisticViewSpeed'", StatisticView.class);
    target.statisticViewBraking = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_braking, "field 'statisticViewBraking'", StatisticView.class);
    target.statisticViewAccelerating = Utils.findRequiredViewAsType(source, R.id.eco_score_score_meter_accelerating, "field 'statisticViewAccelerating'", StatisticView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.eco_score_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.individualScoresSubtitle = Utils.findRequiredView(source, R.id.eco_score_individual_scores_subtitle, "field 'individualScoresSubtitle'");
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_inner, "field 'emptyLayout'", ViewGroup.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", ViewGroup.class);
    target.loadedLayout = Utils.findRequiredViewAsType(source, R.id.eco_score_layout, "field 'loadedLayout'", ViewGroup.class);
    target.mainTapTarget = Utils.findRequiredViewAsType(source, R.id.eco_score_meter_main_tap_target, "field 'mainTapTarget'", ViewGroup.class);
    target.ecoScoreHelpTextView = Utils.findRequiredViewAsType(source, R.id.eco_score_title_help_text, "field 'ecoScoreHelpTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverScoreFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so code running after onDestroyView
    // must not touch them.
    target.ecoScoreTitle2 = null;
    target.statisticViewMain = null;
    target.statisticViewIdling = null;
    target.statisticViewSpeed = null;
    target.statisticViewBraking = null;
    target.statisticViewAccelerating = null;
    target.tabLayout = null;
    target.individualScoresSubtitle = null;
    target.emptyLayout = null;
    target.loadingLayout = null;
    target.loadedLayout = null;
    target.mainTapTarget = null;
    target.ecoScoreHelpTextView = null;

    // The superclass bindings are released last, after this class's own fields.
    super.unbind();
  }
}
