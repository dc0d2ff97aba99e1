/*
 * Binds the four state layouts of DriverStatsFragment from the inflated view and clears them again
 * on unbind. The parent binding runs first with the view's context.
 */
package com.lantalio.connectedcar.fragments.driverstats;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lantalio.connectedcar.dependencyinjection.AbstractRootFragment_ViewBinding;

import nl.anwb.android.connectedcar.R;

public class DriverStatsFragment_ViewBinding extends AbstractRootFragment_ViewBinding {
  private DriverStatsFragment target;

  @UiThread
  public DriverStatsFragment_ViewBinding(DriverStatsFragment target, View source) {
    super(target, source.getContext());

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout, and
    // the quoted field name appears in that message.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.driver_stats_empty, "field 'emptyLayout'", RelativeLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.driver_stats_loading, "field 'loadingLayout'", RelativeLayout.class);
    target.loadedLayout = Utils.findRequiredViewAsType(source, R.id.driver_stats_loaded, "field 'loadedLayout'", RelativeLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.driver_stats_error, "field 'errorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DriverStatsFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.loadingLayout = null;
    target.loadedLayout = null;
    target.errorLayout = null;

    super.unbind();
  }
}
