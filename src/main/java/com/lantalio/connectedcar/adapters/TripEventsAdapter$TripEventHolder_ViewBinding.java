/*
 * Fills a trip event holder's icon, time and type fields with views found by id in the source
 * view, and the lookup fails if one is missing. unbind() nulls those fields again and may run only
 * once.
 */
package com.lantalio.connectedcar.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class TripEventsAdapter$TripEventHolder_ViewBinding implements Unbinder {
  private TripEventsAdapter.TripEventHolder target;

  @UiThread
  public TripEventsAdapter$TripEventHolder_ViewBinding(TripEventsAdapter.TripEventHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'icon'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripEventsAdapter.TripEventHolder target = this.target;
    // target is nulled before the fields, so a second unbind() call throws instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.time = null;
    target.type = null;
  }
}
