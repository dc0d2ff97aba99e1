/*
 * Connects the tile's annotated view fields to the views in its inflated layout and clears them
 * again. The constructor runs the parent binding first and then fills this class's five fields.
 * unbind clears them and then hands over to the parent, so both levels are bound and released
 * together.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class GenericDashboardTile_ViewBinding extends AbstractDashboardTile_ViewBinding {
  private GenericDashboardTile target;

  @UiThread
  public GenericDashboardTile_ViewBinding(GenericDashboardTile target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the layout must
    // contain all five ids with matching types.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.dash_tile_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.dash_tile_title, "field 'titleView'", CustomFontTextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.dash_tile_subtitle, "field 'subtitleView'", TextView.class);
    target.captionView = Utils.findRequiredViewAsType(source, R.id.dash_tile_caption, "field 'captionView'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.active_root, "field 'rootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    GenericDashboardTile target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.captionView = null;
    target.rootView = null;

    super.unbind();
  }
}
