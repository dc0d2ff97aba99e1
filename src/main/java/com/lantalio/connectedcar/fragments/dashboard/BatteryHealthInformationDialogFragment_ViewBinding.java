/*
 * Binds the information dialog's root layout and dismiss view from an inflated view and clears
 * them once. A lookup throws if an id is missing or the view has the wrong type. unbind clears
 * target first, so a second call throws.
 */
package com.lantalio.connectedcar.fragments.dashboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class BatteryHealthInformationDialogFragment_ViewBinding implements Unbinder {
  private BatteryHealthInformationDialogFragment target;

  @UiThread
  public BatteryHealthInformationDialogFragment_ViewBinding(BatteryHealthInformationDialogFragment target,
      View source) {
    this.target = target;

    // A failed lookup reports the field named in this string.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id._layout_1, "field 'rootLayout'", ViewGroup.class);
    target.dismiss = Utils.findRequiredView(source, R.id.battery_health_information_dismiss, "field 'dismiss'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryHealthInformationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.dismiss = null;
  }
}
