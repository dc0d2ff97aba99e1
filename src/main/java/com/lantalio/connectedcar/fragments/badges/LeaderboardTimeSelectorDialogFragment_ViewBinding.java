/*
 * Wires the five rows of LeaderboardTimeSelectorDialogFragment to its click handlers and later
 * detaches them. The constructor looks up each row by id, keeps it in a field and installs a
 * listener that calls the matching fragment method. unbind removes those listeners and clears the
 * fields, and it may run only once.
 */
package com.lantalio.connectedcar.fragments.badges;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class LeaderboardTimeSelectorDialogFragment_ViewBinding implements Unbinder {
  private LeaderboardTimeSelectorDialogFragment target;

  /**
   * Each row view is kept so that unbind can remove its listener; these fields are only valid
   * between construction and unbind.
   */
  private View oneDayView;

  private View sevenDayView;

  private View thirtyDayView;

  private View ninetyDayView;

  private View allTimeView;

  @UiThread
  public LeaderboardTimeSelectorDialogFragment_ViewBinding(final LeaderboardTimeSelectorDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws an exception whose message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.leaderboard_time_filter_selector_1day_item, "method 'selectorClicked1Day'");
    oneDayView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectorClicked1Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboard_time_filter_selector_7day_item, "method 'selectorClicked7Day'");
    sevenDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectorClicked7Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboard_time_filter_selector_30day_item, "method 'selectorClicked30Day'");
    thirtyDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectorClicked30Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboard_time_filter_selector_90day_item, "method 'selectorClicked90Day'");
    ninetyDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectorClicked90Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderboard_time_filter_selector_alltime_item, "method 'selectorClickedAlltime'");
    allTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectorClickedAlltime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners matters because each anonymous listener holds the fragment through
    // the constructor's final target parameter, separately from the cleared field.
    oneDayView.setOnClickListener(null);
    oneDayView = null;
    sevenDayView.setOnClickListener(null);
    sevenDayView = null;
    thirtyDayView.setOnClickListener(null);
    thirtyDayView = null;
    ninetyDayView.setOnClickListener(null);
    ninetyDayView = null;
    allTimeView.setOnClickListener(null);
    allTimeView = null;
  }
}
