/*
 * Connects LeaderboardFragment's view fields to the views of an inflated layout and later detaches
 * them. The constructor first hands the target and the source's context to the base binding, then
 * looks up each field by resource id. unbind reverses this by clearing every field it set before
 * letting the base class release its own state. A binding can be unbound only once, because the
 * target field doubles as the bound flag.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;
import com.lantalio.connectedcar.views.CustomFontTextView;
import com.lantalio.connectedcar.views.StatisticView;

import nl.anwb.android.connectedcar.R;

public class LeaderboardFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  /**
   * Non-null while bound and set to null by unbind, which is how a second unbind is detected.
   */
  private LeaderboardFragment target;

  @UiThread
  public LeaderboardFragment_ViewBinding(LeaderboardFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout, so every one of these ids must exist in the inflated view.
    target.loadedLeaderboardTable = Utils.findRequiredView(source, R.id.loaded_leaderboard, "field 'loadedLeaderboardTable'");
    target.loadingLeaderboard = Utils.findRequiredView(source, R.id.loading_leaderboard, "field 'loadingLeaderboard'");
    // The AsType variant also checks that the found view is a ViewGroup, so changing the layout's
    // view class breaks binding here rather than later.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.leaderboard_null_view, "field 'errorLayout'", ViewGroup.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.leaderboard_loaded_view, "field 'mainLayout'", ViewGroup.class);
    target.trophyFirst = Utils.findRequiredView(source, R.id.trophy_first, "field 'trophyFirst'");
    target.trophySecond = Utils.findRequiredView(source, R.id.trophy_second, "field 'trophySecond'");
    target.trophyThird = Utils.findRequiredView(source, R.id.trophy_third, "field 'trophyThird'");
    target.scoreFirst = Utils.findRequiredViewAsType(source, R.id.score_first, "field 'scoreFirst'", StatisticView.class);
    target.scoreSecond = Utils.findRequiredViewAsType(source, R.id.score_second, "field 'scoreSecond'", StatisticView.class);
    target.scoreThird = Utils.findRequiredViewAsType(source, R.id.score_third, "field 'scoreThird'", StatisticView.class);
    target.scoreFirstLoading = Utils.findRequiredView(source, R.id.score_first_loading, "field 'scoreFirstLoading'");
    target.scoreSecondLoading = Utils.findRequiredView(source, R.id.score_second_loading, "field 'scoreSecondLoading'");
    target.scoreThirdLoading = Utils.findRequiredView(source, R.id.score_third_loading, "field 'scoreThirdLoading'");
    target.distanceFirst = Utils.findRequiredViewAsType(source, R.id.distance_first, "field 'distanceFirst'", CustomFontTextView.class);
    target.distanceSecond = Utils.findRequiredViewAsType(source, R.id.distance_second, "field 'distanceSecond'", CustomFontTextView.class);
    target.distanceThird = Utils.findRequiredViewAsType(source, R.id.distance_third, "field 'distanceThird'", CustomFontTextView.class);
    // Each filter is bound twice: the container as a plain View and the label inside it as a
    // TextView.
    target.timeFilterContainer = Utils.findRequiredView(source, R.id.time_filter_container, "field 'timeFilterContainer'");
    target.timeFilter = Utils.findRequiredViewAsType(source, R.id.time_filter, "field 'timeFilter'", TextView.class);
    target.driverFilterContainer = Utils.findRequiredView(source, R.id.driver_filter_container, "field 'driverFilterContainer'");
    target.driverFilter = Utils.findRequiredViewAsType(source, R.id.driver_filter, "field 'driverFilter'", TextView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.position, "field 'positionText'", TextView.class);
    // emptyLayout is bound as a TextView despite its name, so the empty_view_layout id must refer
    // to a TextView.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_layout, "field 'emptyLayout'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable while this.target is cleared first.
    LeaderboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the views, so the fragment does not
    // keep the old view tree alive after unbinding.
    target.loadedLeaderboardTable = null;
    target.loadingLeaderboard = null;
    target.errorLayout = null;
    target.mainLayout = null;
    target.trophyFirst = null;
    target.trophySecond = null;
    target.trophyThird = null;
    target.scoreFirst = null;
    target.scoreSecond = null;
    target.scoreThird = null;
    target.scoreFirstLoading = null;
    target.scoreSecondLoading = null;
    target.scoreThirdLoading = null;
    target.distanceFirst = null;
    target.distanceSecond = null;
    target.distanceThird = null;
    target.timeFilterContainer = null;
    target.timeFilter = null;
    target.driverFilterContainer = null;
    target.driverFilter = null;
    target.positionText = null;
    target.emptyLayout = null;

    // The base class is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
