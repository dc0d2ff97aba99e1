/*
 * Fills a trip item holder's tripListItemView field with the view that has the android content id
 * in the source view, and the lookup fails if it is missing. unbind() nulls the field again and
 * may run only once.
 */
package com.lantalio.connectedcar.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantalio.connectedcar.views.TripListItemView;

public class TripListAdapter$TripsStatelessSection$ItemViewHolder_ViewBinding implements Unbinder {
  private TripListAdapter.TripsStatelessSection.ItemViewHolder target;

  @UiThread
  public TripListAdapter$TripsStatelessSection$ItemViewHolder_ViewBinding(
      TripListAdapter.TripsStatelessSection.ItemViewHolder target, View source) {
    this.target = target;

    target.tripListItemView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'tripListItemView'", TripListItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripListAdapter.TripsStatelessSection.ItemViewHolder target = this.target;
    // target is nulled before the field, so a second unbind() call throws instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripListItemView = null;
  }
}
