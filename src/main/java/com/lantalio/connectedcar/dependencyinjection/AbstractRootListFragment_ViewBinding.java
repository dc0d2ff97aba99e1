/*
 * Generated binding for AbstractRootListFragment. It looks up the empty and progress layouts as
 * optional views, null when absent, and resolves both error strings from the source's resources.
 */
package com.lantalio.connectedcar.dependencyinjection;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.anwb.android.connectedcar.R;

public class AbstractRootListFragment_ViewBinding implements Unbinder {
  private AbstractRootListFragment target;

  @UiThread
  public AbstractRootListFragment_ViewBinding(AbstractRootListFragment target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findOptionalViewAsType(source, R.id.list_empty, "field 'emptyLayout'", ViewGroup.class);
    target.progressLayout = Utils.findOptionalViewAsType(source, android.R.id.progress, "field 'progressLayout'", ViewGroup.class);
    Resources res = source.getContext().getResources();
    target.errorUnknownText = res.getString(R.string.error_unknown_root);
    target.errorAlertOKButtonText = res.getString(R.string.error_alert_ok_button_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractRootListFragment target = this.target;
    // A second unbind throws, because the first one cleared target. Only the layouts are nulled;
    // the strings remain set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.progressLayout = null;
  }
}
