/*
 * Fills the row's root layout and label fields by id and type, throwing on a missing or mismatched
 * view, and nulls both on unbind.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class CheckedItemView_ViewBinding implements Unbinder {
  private CheckedItemView target;

  @UiThread
  public CheckedItemView_ViewBinding(CheckedItemView target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ViewGroup.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.checkview_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckedItemView target = this.target;
    // A binding can be cleared once; the target is taken and nulled first, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.textView = null;
  }
}
