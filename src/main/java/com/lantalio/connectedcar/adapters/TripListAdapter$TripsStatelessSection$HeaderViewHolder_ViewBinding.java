/*
 * Fills a section header holder's title field with the text view found by id in the source view,
 * and the lookup fails if that view is missing. unbind() nulls the field again and may run only
 * once.
 */
package com.lantalio.connectedcar.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class TripListAdapter$TripsStatelessSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private TripListAdapter.TripsStatelessSection.HeaderViewHolder target;

  @UiThread
  public TripListAdapter$TripsStatelessSection$HeaderViewHolder_ViewBinding(
      TripListAdapter.TripsStatelessSection.HeaderViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.section_header_text_view, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripListAdapter.TripsStatelessSection.HeaderViewHolder target = this.target;
    // target is nulled before the field, so a second unbind() call throws instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
