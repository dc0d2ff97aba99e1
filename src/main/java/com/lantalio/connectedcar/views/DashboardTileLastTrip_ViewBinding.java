/*
 * Connects a DashboardTileLastTrip to its four text views and two layout roots, and later
 * disconnects them. The base tile binding runs first on construction and last on unbind.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class DashboardTileLastTrip_ViewBinding extends AbstractDashboardTile_ViewBinding {
  private DashboardTileLastTrip target;

  /**
   * Must run on the UI thread. Each lookup requires a view of the given id and type in source, and
   * the quoted field name labels the error when one is missing.
   */
  @UiThread
  public DashboardTileLastTrip_ViewBinding(DashboardTileLastTrip target, View source) {
    super(target, source);

    this.target = target;

    target.lastTripOriginText = Utils.findRequiredViewAsType(source, R.id.dash_tile_lasttrip_origin_text, "field 'lastTripOriginText'", TextView.class);
    target.lastTripDestinationText = Utils.findRequiredViewAsType(source, R.id.dash_tile_lasttrip_destination_text, "field 'lastTripDestinationText'", TextView.class);
    target.lastTripDistanceText = Utils.findRequiredViewAsType(source, R.id.dash_tile_lasttrip_distance_text, "field 'lastTripDistanceText'", TextView.class);
    target.lastTripDurationText = Utils.findRequiredViewAsType(source, R.id.dash_tile_lasttrip_duration_text, "field 'lastTripDurationText'", TextView.class);
    target.loadedRoot = Utils.findRequiredView(source, R.id.loaded_inner_root, "field 'loadedRoot'");
    target.emptyRoot = Utils.findRequiredView(source, R.id.empty_inner_root, "field 'emptyRoot'");
  }

  @Override
  public void unbind() {
    DashboardTileLastTrip target = this.target;
    // A second unbind throws, since the first nulls target. The fields are cleared before the base
    // class releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastTripOriginText = null;
    target.lastTripDestinationText = null;
    target.lastTripDistanceText = null;
    target.lastTripDurationText = null;
    target.loadedRoot = null;
    target.emptyRoot = null;

    super.unbind();
  }
}
