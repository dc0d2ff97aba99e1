/*
 * Connects a DashboardTileDriverSummary to its inflated views and later disconnects it. The
 * constructor looks up each required child of source by id and type and stores it in the tile's
 * fields, and unbind clears those fields again. Both defer to the base tile binding, which runs
 * first on construction and last on unbind.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class DashboardTileDriverSummary_ViewBinding extends AbstractDashboardTile_ViewBinding {
  private DashboardTileDriverSummary target;

  @UiThread
  public DashboardTileDriverSummary_ViewBinding(DashboardTileDriverSummary target, View source) {
    super(target, source);

    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.dash_tile_loaded_image, "field 'imageView'", ImageView.class);
    target.tileDistanceCaption = Utils.findRequiredViewAsType(source, R.id.dash_tile_distance_caption, "field 'tileDistanceCaption'", TextView.class);
    target.tileTimeCaption = Utils.findRequiredViewAsType(source, R.id.dash_tile_time_caption, "field 'tileTimeCaption'", TextView.class);
    target.loadedRoot = Utils.findRequiredView(source, R.id.loaded_inner_root, "field 'loadedRoot'");
    target.emptyRoot = Utils.findRequiredView(source, R.id.empty_inner_root, "field 'emptyRoot'");
  }

  @Override
  public void unbind() {
    DashboardTileDriverSummary target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tileDistanceCaption = null;
    target.tileTimeCaption = null;
    target.loadedRoot = null;
    target.emptyRoot = null;

    super.unbind();
  }
}
