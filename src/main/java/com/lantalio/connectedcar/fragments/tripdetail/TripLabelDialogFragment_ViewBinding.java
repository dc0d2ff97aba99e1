/*
 * Binds a TripLabelDialogFragment to its layout. The constructor stores the title and none-item
 * TextViews in the fragment and attaches click listeners that forward to its none, business and
 * leisure handlers. The business and leisure views are kept only here, so their listeners can be
 * detached later. unbind clears the two fields, removes the three listeners and drops the view
 * references, and may run only once.
 */
package com.lantalio.connectedcar.fragments.tripdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class TripLabelDialogFragment_ViewBinding implements Unbinder {
  private TripLabelDialogFragment target;

  private View businessItemView;

  private View noneItemView;

  private View leisureItemView;

  @UiThread
  public TripLabelDialogFragment_ViewBinding(final TripLabelDialogFragment target, View source) {
    this.target = target;

    View view;
    // The none item is both a field and a click target, so one lookup serves both, and a missing
    // id throws with the combined description.
    view = Utils.findRequiredView(source, R.id.tag_trip_none_item, "field 'labelNone' and method 'noneItemClicked'");
    target.labelNone = Utils.castView(view, R.id.tag_trip_none_item, "field 'labelNone'", TextView.class);
    noneItemView = view;
    // Butter Knife's DebouncingOnClickListener suppresses clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noneItemClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tag_trip_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_trip_business_item, "method 'businessItemClicked'");
    businessItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.businessItemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_trip_leisure_item, "method 'leisureItemClicked'");
    leisureItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leisureItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripLabelDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelNone = null;
    target.title = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    noneItemView.setOnClickListener(null);
    noneItemView = null;
    businessItemView.setOnClickListener(null);
    businessItemView = null;
    leisureItemView.setOnClickListener(null);
    leisureItemView = null;
  }
}
