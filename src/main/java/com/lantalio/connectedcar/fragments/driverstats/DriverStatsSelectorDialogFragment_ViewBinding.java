/*
 * Binds five period selector rows in the dialog layout to click handlers on the
 * DriverStatsSelectorDialogFragment, and later detaches them. The constructor finds each row by
 * id, keeps it in a field and installs a debouncing listener that forwards the click to one target
 * method. unbind clears the target first, then each listener and field, so the rows no longer hold
 * the fragment.
 */
package com.lantalio.connectedcar.fragments.driverstats;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class DriverStatsSelectorDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already cleared.
   */
  private DriverStatsSelectorDialogFragment target;

  private View oneDayItem;

  private View sevenDayItem;

  private View thirtyDayItem;

  private View ninetyDayItem;

  private View allTimeItem;

  @UiThread
  public DriverStatsSelectorDialogFragment_ViewBinding(final DriverStatsSelectorDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.driver_stats_selector_1day_item, "method 'selectorClicked1Day'");
    oneDayItem = view;
    // DebouncingOnClickListener ignores clicks that follow one it has just handled, so a fast
    // double tap does not run the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorClicked1Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_stats_selector_7day_item, "method 'selectorClicked7Day'");
    sevenDayItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorClicked7Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_stats_selector_30day_item, "method 'selectorClicked30Day'");
    thirtyDayItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorClicked30Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_stats_selector_90day_item, "method 'selectorClicked90Day'");
    ninetyDayItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorClicked90Day();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_stats_selector_alltime_item, "method 'selectorClickedAlltime'");
    allTimeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorClickedAlltime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing listeners drops the anonymous classes that capture target, so the views stop
    // referencing the fragment.
    oneDayItem.setOnClickListener(null);
    oneDayItem = null;
    sevenDayItem.setOnClickListener(null);
    sevenDayItem = null;
    thirtyDayItem.setOnClickListener(null);
    thirtyDayItem = null;
    ninetyDayItem.setOnClickListener(null);
    ninetyDayItem = null;
    allTimeItem.setOnClickListener(null);
    allTimeItem = null;
  }
}
