/*
 * Connects a DashboardTileFuelLevel to its inflated views and its subtitle format string, and
 * later disconnects the views. The base tile binding runs first on construction and last on
 * unbind.
 */
package com.lantalio.connectedcar.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class DashboardTileFuelLevel_ViewBinding extends AbstractDashboardTile_ViewBinding {
  private DashboardTileFuelLevel target;

  @UiThread
  public DashboardTileFuelLevel_ViewBinding(DashboardTileFuelLevel target, View source) {
    super(target, source);

    this.target = target;

    // Each view must exist in source with the given id and type; the quoted field name labels the
    // error otherwise.
    target.loadedRoot = Utils.findRequiredView(source, R.id.loaded_inner_root, "field 'loadedRoot'");
    target.fuelLevelView = Utils.findRequiredViewAsType(source, R.id.fuel_level, "field 'fuelLevelView'", FuelLevelView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dash_tile_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.dash_tile_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.dash_tile_caption, "field 'tvCaption'", TextView.class);

    // The format string is read from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fuelLevelFormat = res.getString(R.string.fuel_level_tile_subtitle);
  }

  @Override
  public void unbind() {
    DashboardTileFuelLevel target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; fuelLevelFormat keeps its string.
    target.loadedRoot = null;
    target.fuelLevelView = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvCaption = null;

    super.unbind();
  }
}
