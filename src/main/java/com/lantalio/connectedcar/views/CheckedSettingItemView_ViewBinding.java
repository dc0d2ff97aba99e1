/*
 * Fills the setting row's root, label and checkbox fields from the source view, requiring each id
 * to exist with the right type. unbind nulls them all.
 */
package com.lantalio.connectedcar.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class CheckedSettingItemView_ViewBinding implements Unbinder {
  private CheckedSettingItemView target;

  @UiThread
  public CheckedSettingItemView_ViewBinding(CheckedSettingItemView target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", ViewGroup.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textView'", TextView.class);
    // Must be a CheckBox, because the row's getter and setter call its checked-state methods.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckedSettingItemView target = this.target;
    // Unbind works only once: the target is taken and cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.textView = null;
    target.checkBox = null;
  }
}
