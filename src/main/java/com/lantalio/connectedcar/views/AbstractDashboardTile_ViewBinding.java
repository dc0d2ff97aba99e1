/*
 * Fills the tile's four view fields from a source view by id, failing at once if an id is missing
 * or the view has the wrong type. unbind clears them again and can succeed only once per binding.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class AbstractDashboardTile_ViewBinding implements Unbinder {
  private AbstractDashboardTile target;

  @UiThread
  public AbstractDashboardTile_ViewBinding(AbstractDashboardTile target, View source) {
    this.target = target;

    // The two root layouts must be ViewGroups; the border views may be any View.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ViewGroup.class);
    target.activeRootLayout = Utils.findRequiredViewAsType(source, R.id.active_root, "field 'activeRootLayout'", ViewGroup.class);
    target.legacyAndroid4XBorder = Utils.findRequiredView(source, R.id.dash_tile_border, "field 'legacyAndroid4XBorder'");
    target.legacyAndroid4XActiveBorder = Utils.findRequiredView(source, R.id.dash_tile_active_border, "field 'legacyAndroid4XActiveBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractDashboardTile target = this.target;
    // The target is cleared on the first unbind, so a second call throws here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.activeRootLayout = null;
    target.legacyAndroid4XBorder = null;
    target.legacyAndroid4XActiveBorder = null;
  }
}
