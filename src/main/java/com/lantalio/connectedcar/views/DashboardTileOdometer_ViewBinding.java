/*
 * Assigns the odometer tile's three views by id after the superclass has bound its own, and clears
 * them again on unbind.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class DashboardTileOdometer_ViewBinding extends AbstractDashboardTile_ViewBinding
{
   private DashboardTileOdometer target;

   @UiThread
public DashboardTileOdometer_ViewBinding(DashboardTileOdometer target, View source)
{
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the source or the view found is not of the
    // requested type.
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.dash_tile_odometer_empty_text, "field 'emptyText'", TextView.class);
    target.odometerText = Utils.findRequiredViewAsType(source, R.id.dash_tile_odometer_text, "field 'odometerText'", LetterSpacingTextView.class);
    target.lastUpdatedText = Utils.findRequiredViewAsType(source, R.id.dash_tile_caption, "field 'lastUpdatedText'", TextView.class);
  }

  @Override
  public void unbind()
  {
    DashboardTileOdometer target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.emptyText = null;
    target.odometerText = null;
    target.lastUpdatedText = null;

    super.unbind();
  }
}
