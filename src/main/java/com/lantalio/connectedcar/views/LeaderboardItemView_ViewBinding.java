/*
 * Connects the leaderboard row's four view fields to the views in its inflated layout and clears
 * them on unbind. Each field is cast to the view class named in its lookup, so the layout views
 * must match those types.
 */
package com.lantalio.connectedcar.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class LeaderboardItemView_ViewBinding implements Unbinder {
  private LeaderboardItemView target;

  @UiThread
  public LeaderboardItemView_ViewBinding(LeaderboardItemView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // supply all four ids with matching types.
    target.itemScore = Utils.findRequiredViewAsType(source, R.id.leaderboard_item_score, "field 'itemScore'", StatisticView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.leaderboard_item_position, "field 'positionText'", CustomFontTextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.leaderboard_item_label, "field 'nameText'", CustomFontTextView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.leaderboard_item_distance, "field 'distanceText'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardItemView target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemScore = null;
    target.positionText = null;
    target.nameText = null;
    target.distanceText = null;
  }
}
