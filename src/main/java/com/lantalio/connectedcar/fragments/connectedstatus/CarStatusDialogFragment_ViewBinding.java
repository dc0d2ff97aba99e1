/*
 * Binds the status dialog's five view fields from an inflated view and clears them again. The
 * constructor looks up each view by id and assigns it to the target's field. unbind sets the
 * fields back to null and can run only once per binding.
 */
package com.lantalio.connectedcar.fragments.connectedstatus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class CarStatusDialogFragment_ViewBinding implements Unbinder {
  private CarStatusDialogFragment target;

  @UiThread
  public CarStatusDialogFragment_ViewBinding(CarStatusDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field. A layout change therefore fails here rather than later with a null.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id._layout_1, "field 'rootLayout'", ViewGroup.class);
    target.dismiss = Utils.findRequiredView(source, R.id.carstatus_dismiss, "field 'dismiss'");
    target.statusNotConnectedView = Utils.findRequiredViewAsType(source, R.id.status_notconnected_textview, "field 'statusNotConnectedView'", TextView.class);
    target.statusConnectedView = Utils.findRequiredViewAsType(source, R.id.status_connected_textview, "field 'statusConnectedView'", TextView.class);
    target.statusOnRoadView = Utils.findRequiredViewAsType(source, R.id.status_onroad_textview, "field 'statusOnRoadView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarStatusDialogFragment target = this.target;
    // target is cleared before the fields, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.dismiss = null;
    target.statusNotConnectedView = null;
    target.statusConnectedView = null;
    target.statusOnRoadView = null;
  }
}
