/*
 * Assigns the start warning tile's six views by id after the superclass binding and nulls them on
 * unbind. The tile reference is dropped first, so a repeated unbind throws.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class DashboardTileStartWarning_ViewBinding extends AbstractDashboardTile_ViewBinding
{
   private DashboardTileStartWarning target;

   @UiThread
public DashboardTileStartWarning_ViewBinding(DashboardTileStartWarning target, View source)
{
    super(target, source);

    this.target = target;

    // The two roots are looked up as plain Views, while the others are checked against their
    // widget types; a missing or mismatched view throws.
    target.loadingRoot = Utils.findRequiredView(source, R.id.root, "field 'loadingRoot'");
    target.activeRoot = Utils.findRequiredView(source, R.id.active_root, "field 'activeRoot'");
    target.alarmImage = Utils.findRequiredViewAsType(source, R.id.dash_tile_image, "field 'alarmImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.dash_tile_title, "field 'titleText'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.dash_tile_subtitle, "field 'subTitleText'", TextView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.dash_tile_caption, "field 'captionText'", TextView.class);
  }

  @Override
  public void unbind()
  {
    DashboardTileStartWarning target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loadingRoot = null;
    target.activeRoot = null;
    target.alarmImage = null;
    target.titleText = null;
    target.subTitleText = null;
    target.captionText = null;

    // The superclass releases its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
