/*
 * Fills and later clears the three view fields of a DetailsToolbarHandler from a given view tree,
 * following ButterKnife's Unbinder contract.
 */
package com.lantalio.connectedcar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import re.notifica.R;

public class DetailsToolbarHandler_ViewBinding implements Unbinder {
  private DetailsToolbarHandler target;

  @UiThread
  public DetailsToolbarHandler_ViewBinding(DetailsToolbarHandler target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of failing when the source tree lacks that id,
    // so code using the handler must check for null.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleText = Utils.findOptionalViewAsType(source, nl.anwb.android.connectedcar.R.id.toolbar_title, "field 'titleText'", TextView.class);
    target.subtitleText = Utils.findOptionalViewAsType(source, nl.anwb.android.connectedcar.R.id.toolbar_subtitle, "field 'subtitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsToolbarHandler target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleText = null;
    target.subtitleText = null;
  }
}
