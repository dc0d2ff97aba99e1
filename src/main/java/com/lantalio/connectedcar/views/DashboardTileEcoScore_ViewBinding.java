/*
 * Connects a DashboardTileEcoScore to its inflated views and later disconnects it. The base tile
 * binding runs first on construction and last on unbind.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class DashboardTileEcoScore_ViewBinding extends AbstractDashboardTile_ViewBinding {
  private DashboardTileEcoScore target;

  @UiThread
  public DashboardTileEcoScore_ViewBinding(DashboardTileEcoScore target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup needs a view with the given id and type in source; the quoted field name labels
    // the error when it is absent.
    target.statisticView = Utils.findRequiredViewAsType(source, R.id.dash_tile_eco_score_statistics_view, "field 'statisticView'", StatisticView.class);
    target.tileCaption = Utils.findRequiredViewAsType(source, R.id.dash_tile_caption, "field 'tileCaption'", TextView.class);
    target.loadedRoot = Utils.findRequiredView(source, R.id.loaded_inner_root, "field 'loadedRoot'");
    target.emptyRoot = Utils.findRequiredView(source, R.id.empty_inner_root, "field 'emptyRoot'");
    target.emptyTileImage = Utils.findRequiredViewAsType(source, R.id.dash_tile_image, "field 'emptyTileImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DashboardTileEcoScore target = this.target;
    // Releasing twice throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the tile's references to its child views.
    target.statisticView = null;
    target.tileCaption = null;
    target.loadedRoot = null;
    target.emptyRoot = null;
    target.emptyTileImage = null;

    super.unbind();
  }
}
