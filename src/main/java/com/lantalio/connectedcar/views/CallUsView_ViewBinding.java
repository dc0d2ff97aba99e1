/*
 * Looks up the view's single root layout as a ViewGroup, throwing if it is absent or of another
 * type, and clears it on unbind.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class CallUsView_ViewBinding implements Unbinder {
  private CallUsView target;

  @UiThread
  public CallUsView_ViewBinding(CallUsView target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallUsView target = this.target;
    // The first unbind drops the target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
  }
}
