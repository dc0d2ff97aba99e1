/*
 * Connects the static map view's MapView and pin image fields to its layout by id and clears them
 * on unbind. The view's init relies on both being present.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import nl.anwb.android.connectedcar.R;

public class OverviewStaticMapView_ViewBinding implements Unbinder {
  private OverviewStaticMapView target;

  @UiThread
  public OverviewStaticMapView_ViewBinding(OverviewStaticMapView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.static_map_mapview, "field 'mapView'", MapView.class);
    target.annotationView = Utils.findRequiredViewAsType(source, R.id.static_map_annotationview, "field 'annotationView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewStaticMapView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so unbinding twice throws.
    this.target = null;

    target.mapView = null;
    target.annotationView = null;
  }
}
